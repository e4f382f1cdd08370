package com.selmelio.playtianjin.activity;

import java.io.IOException;
import java.net.InetAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.qiniu.android.dns.Domain;

/**
 * The Qiniu SDK looks its upload host up with its own DNS client, which asks the DNS servers of the
 * device's network. On this JVM the network's name service is the JVM's own resolver (it reads
 * stubs/hosts), so the SDK's lookups go there.
 */
@Implements(className = "com.qiniu.android.dns.DnsManager", isInAndroidSdk = false)
public class ShadowQiniuDns {
	@Implementation
	public String[] query(Domain domain) throws IOException {
		InetAddress[] found = InetAddress.getAllByName(domain.domain);
		String[] ips = new String[found.length];
		for (int i = 0; i < found.length; i++) ips[i] = found[i].getHostAddress();
		return ips;
	}
}
