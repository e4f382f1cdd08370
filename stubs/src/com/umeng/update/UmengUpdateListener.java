/* Stand-in for the outside update SDK's com.umeng.update.UmengUpdateListener (no registry serves it). */
package com.umeng.update;

public interface UmengUpdateListener {

	/** updateStatus: 0 update, 1 no update, 2 no wifi, 3 timeout. */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
