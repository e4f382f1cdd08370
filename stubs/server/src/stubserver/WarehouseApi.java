package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The warehouse: a user's holdings of sku products (valid and expired), their detail, using one
 * (a pickup, with a QR code for products that have one), putting units up for auction, donating
 * them; the pickups and their QR codes; the user's gift packages; the product pictures.
 */
final class WarehouseApi {
	static final String SVC = "/svc/user/";
	static final String QRCODES = "http://static.example/qrcode/";

	static void register() {
		StubServer.route("GET", "api.example", SVC + "skuproduct/list/{offset}/{limit}", req -> {
			String expired = req.param("expired");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : store().all("holdings", "userId", req.user().get("userId"))) {
				if (expired != null && expired.equals("true") != expired(h)) continue;
				if (expired(h) || count(h.get("skuProductAmount")) > 0) rows.add(view(h));
			}
			return Reply.page(rows, req.intVar("offset"), req.intVar("limit"));
		});
		// The user's holding of the product: a valid one with units left first.
		StubServer.route("GET", "api.example", SVC + "skuproduct/select/{skuProductId}", req -> {
			Map<String, Object> found = null;
			for (Map<String, Object> h : store().all("holdings", "userId", req.user().get("userId"))) {
				if (!Store.text(h.get("skuProductId")).equals(req.var("skuProductId"))) continue;
				if (found == null || refusal(h, 1) == null) found = h;
				if (refusal(found, 1) == null) break;
			}
			return found == null ? Reply.fail("1", "产品不存在") : Reply.ok(view(found));
		});
		StubServer.route("POST", "api.example", SVC + "pickup/add", req -> {
			Map<String, Object> user = req.user();
			Map<String, Object> h = holding(user, store().find("holdings", "relationId", req.param("skuProductUserRelationId")));
			int n = count(req.param("skuProductAmount"));
			String refused = refusal(h, n);
			if (refused != null) return Reply.fail("1", refused);
			Map<String, Object> product = product(h);
			boolean qr = "true".equals(Store.text(product.get("hasQrcode")));
			take(h, n);
			Map<String, Object> pickup = new LinkedHashMap<String, Object>();
			pickup.put("requestId", store().nextId("pickups", "requestId", 1));
			pickup.put("userId", Store.text(user.get("userId")));
			pickup.put("relationId", Store.text(h.get("relationId")));
			pickup.put("skuProductId", Store.text(h.get("skuProductId")));
			pickup.put("skuProductAmount", n);
			pickup.put("hasQrcode", qr);
			// A QR code is used on the spot; other products wait for delivery to the user's address.
			pickup.put("statusId", qr ? "3" : "1");
			pickup.put("logisticsOrderNumber", "");
			List<Map<String, Object>> addresses = store().all("addresses", "userId", user.get("userId"));
			pickup.put("deliveryAddressId", qr || addresses.isEmpty() ? "" : Store.text(addresses.get(addresses.size() - 1).get("addressId")));
			pickup.put("createTime", Times.iso(new Date()));
			store().table("pickups").add(pickup);
			List<Map<String, Object>> codes = new ArrayList<Map<String, Object>>();
			if (qr) {
				Map<String, Object> code = new LinkedHashMap<String, Object>();
				code.put("requestId", pickup.get("requestId"));
				code.put("qrcodeUri", QRCODES + UUID.randomUUID().toString().replace("-", "") + ".png");
				store().table("qrcodes").add(code);
				codes.add(qrcode(code));
			}
			return Reply.ok(codes);
		});
		StubServer.route("GET", "api.example", SVC + "pickup/list/{offset}/{limit}", req -> {
			String status = "," + Store.text(req.param("statusId")) + ",";
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : store().all("pickups", "userId", req.user().get("userId"))) {
				if (req.param("statusId") != null && !status.contains("," + Store.text(p.get("statusId")) + ",")) continue;
				Map<String, Object> row = new LinkedHashMap<String, Object>(product(p));
				row.putAll(p);
				row.remove("userId");
				rows.add(row);
			}
			rows.sort(Comparator.comparing((Map<String, Object> r) -> Store.text(r.get("createTime"))).reversed());
			return Reply.page(rows, req.intVar("offset"), req.intVar("limit"));
		});
		StubServer.route("GET", "api.example", "/app/user/qrcode/list/{requestId}", req -> {
			Map<String, Object> pickup = store().find("pickups", "requestId", req.var("requestId"));
			if (pickup == null || !Store.text(pickup.get("userId")).equals(Store.text(req.user().get("userId")))) return Reply.fail("1", "订单不存在");
			List<Map<String, Object>> codes = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : store().all("qrcodes", "requestId", req.var("requestId"))) codes.add(qrcode(c));
			return Reply.ok(codes);
		});
		StubServer.route("GET", "static.example", "/qrcode/{name}", req -> {
			Map<String, Object> code = store().find("qrcodes", "qrcodeUri", QRCODES + req.var("name"));
			if (code == null) return Reply.http(404, "text/plain; charset=UTF-8", new byte[0]);
			return Reply.http(200, "image/png", png(req.var("name").replace(".png", "")));
		});
		// Units put up for auction leave the warehouse; the market sells them from the auctions table.
		StubServer.route("POST", "api.example", "/app/user/auction/add", req -> {
			Map<String, Object> user = req.user();
			Map<String, Object> h = holding(user, store().find("holdings", "relationId", req.param("skuProductUserRelationId")));
			int n = count(req.param("skuProductAmount"));
			String refused = refusal(h, n);
			if (refused != null) return Reply.fail("1", refused);
			double price;
			try {
				price = Double.parseDouble(req.param("basePrice").trim());
			} catch (RuntimeException e) {
				price = 0;
			}
			if (!(price > 0)) return Reply.fail("2", "请输入有效金额！");
			take(h, n);
			Map<String, Object> product = product(h);
			Map<String, Object> auction = new LinkedHashMap<String, Object>();
			auction.put("auctionId", store().nextId("auctions", "auctionId", 1));
			auction.put("userId", Store.text(user.get("userId")));
			auction.put("relationId", Store.text(h.get("relationId")));
			auction.putAll(product);
			auction.put("basePrice", price);
			auction.put("skuProductAmount", n);
			auction.put("startTime", Times.iso(new Date()));
			auction.put("endTime", blank(req.param("endTime")) ? h.get("expiredTime") : req.param("endTime"));
			auction.put("createTime", auction.get("startTime"));
			auction.put("auctionName", blank(req.param("auctionName")) ? product.get("skuProductName") : req.param("auctionName"));
			auction.put("tagId", product.get("tagId"));
			store().table("auctions").add(auction);
			return Reply.created(Integer.valueOf(Store.text(auction.get("auctionId"))));
		});
		// A donation takes units of a valid holding of the product; its serial lets a friend claim it.
		StubServer.route("POST", "api.example", SVC + "donate/add", req -> {
			Map<String, Object> user = req.user();
			int n = count(req.param("skuProductAmount"));
			Map<String, Object> h = null;
			for (Map<String, Object> row : store().all("holdings", "userId", user.get("userId")))
				if (Store.text(row.get("skuProductId")).equals(Store.text(req.param("skuProductId"))) && refusal(row, n) == null) h = row;
			if (h == null) return Reply.fail("1", "剩余数量不足！");
			take(h, n);
			Map<String, Object> donation = new LinkedHashMap<String, Object>();
			donation.put("donateId", store().nextId("donations", "donateId", 1));
			donation.put("userId", Store.text(user.get("userId")));
			donation.put("relationId", Store.text(h.get("relationId")));
			donation.put("skuProductId", Store.text(h.get("skuProductId")));
			donation.put("skuProductAmount", n);
			donation.put("serial", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
			donation.put("statusId", "1");
			donation.put("createTime", Times.iso(new Date()));
			store().table("donations").add(donation);
			Map<String, Object> m = Reply.envelope("0", "成功");
			m.put("returnId", Integer.valueOf(Store.text(donation.get("donateId"))));
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			result.put("serial", donation.get("serial"));
			m.put("result", result);
			return Reply.json(200, m);
		});
		StubServer.route("GET", "api.example", "/app/user/lottery/detail/list/{offset}/{limit}", req -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : store().all("lotteryPackages", "userId", req.user().get("userId"))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(p);
				row.remove("userId");
				rows.add(row);
			}
			return Reply.page(rows, req.intVar("offset"), req.intVar("limit"));
		});
		StubServer.route("GET", "static.example", "/warehouse/{name}", req -> Reply.file("files/warehouse", req.var("name"), "image/png"));
	}

	static Store store() {
		return StubServer.store();
	}

	static boolean expired(Map<String, Object> holding) {
		return Times.iso(new Date()).compareTo(Store.text(holding.get("expiredTime"))) > 0;
	}

	/** A whole number of units, or 0. */
	static int count(Object v) {
		try {
			return (int) Double.parseDouble(Store.text(v).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** The holding when it is the user's, else null. */
	static Map<String, Object> holding(Map<String, Object> user, Map<String, Object> h) {
		return h != null && Store.text(h.get("userId")).equals(Store.text(user.get("userId"))) ? h : null;
	}

	/** Why n units of the holding cannot be taken, or null. */
	static String refusal(Map<String, Object> h, int n) {
		if (h == null) return "产品不存在";
		if (expired(h)) return "产品已过期";
		if (n < 1 || n > count(h.get("skuProductAmount"))) return "剩余数量不足！";
		return null;
	}

	static void take(Map<String, Object> h, int n) {
		h.put("skuProductAmount", count(h.get("skuProductAmount")) - n);
	}

	static Map<String, Object> product(Map<String, Object> row) {
		Map<String, Object> p = store().find("skuProducts", "skuProductId", row.get("skuProductId"));
		return p == null ? new LinkedHashMap<String, Object>() : p;
	}

	/** A holding as the app reads it: the product's fields and the holding's. */
	static Map<String, Object> view(Map<String, Object> h) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(product(h));
		row.putAll(h);
		row.remove("userId");
		row.put("skuProductAmount", count(h.get("skuProductAmount")));
		return row;
	}

	static Map<String, Object> qrcode(Map<String, Object> code) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("qrcodeUri", code.get("qrcodeUri"));
		return row;
	}

	/** A QR code picture of the text. */
	static byte[] png(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < m.getWidth(); x++)
			for (int y = 0; y < m.getHeight(); y++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
