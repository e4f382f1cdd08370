package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The market: auctions by their tags, an auction's detail, and buying at auction.
 *
 * Tables:
 * - auctions (data/auctions.json): auctionId, userId (the seller), skuProductId with the product's
 *   skuProductName, skuProductAvatar, skuProductDescription, suggestedPrice and hasQrcode, basePrice
 *   (the price of one unit), skuProductAmount (units left), startTime, endTime, createTime,
 *   auctionName, tagId. On sale while units are left and endTime has not passed.
 * - tags (data/tags.json): tagId, tagName.
 * - skuProducts (data/skuProducts.json): the products the auctions name.
 * A buy is a row of ProfitApi's bids: bidId, auctionId, userId, bidAmount (units), accountPayment
 * (taken from the buyer's balanceValueCanWithdraw), actualPaid, statusId, skuProductName,
 * skuProductAvatar, createTime, outTradeNo (the trade the rest is paid under). When the balance pays
 * it all the bid is statusId "2" with actualPaid 0: the units leave the auction and are a new row of
 * the buyer's holdings (relationId, userId, skuProductId, skuProductAmount, effectiveTime now,
 * expiredTime the auction's endTime, createTime). Otherwise the rest waits for Alipay or WeChat
 * under outTradeNo, which nothing reports here: the bid stays statusId "1" with no actualPaid and
 * the units stay on sale.
 */
final class MarketApi {
	static void register() {
		for (String path : new String[] { "/app/public/auction/list/{offset}/{limit}", "/app/public/auction/listbytime/{offset}/{limit}" })
			StubServer.route("GET", "api.example", path, MarketApi::list);
		StubServer.route("GET", "api.example", "/app/public/tag/list/{offset}/{limit}", req -> Reply.page(store().table("tags"), req.intVar("offset"), req.intVar("limit")));
		StubServer.route("GET", "app.example", "/public/auction/select/{auctionId}", req -> {
			Map<String, Object> auction = store().find("auctions", "auctionId", req.var("auctionId"));
			return auction == null ? Reply.fail("1", "拍卖不存在") : Reply.ok(answer(auction));
		});
		StubServer.route("POST", "api.example", "/app/user/auction/bid/add", MarketApi::bid);
		StubServer.route("GET", "static.example", "/market/{name}", req -> Reply.file("files/market", req.var("name"), "image/png"));
	}

	static Store store() {
		return StubServer.store();
	}

	/** The auctions on sale, of tagId when one is sent, by createTime or basePrice ("true" = descending); newest first when neither. */
	private static Reply list(Req req) {
		String tagId = req.param("tagId");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : store().table("auctions"))
			if (onSale(a) && (tagId == null || tagId.isEmpty() || tagId.equals(Store.text(a.get("tagId"))))) rows.add(answer(a));
		Comparator<Map<String, Object>> order;
		String desc;
		if (req.param("priceDesc") != null) {
			order = Comparator.comparingDouble(a -> Ledger.number(a.get("basePrice")));
			desc = req.param("priceDesc");
		} else {
			order = Comparator.comparing(a -> Store.text(a.get("createTime")));
			desc = req.param("createTimeDesc") == null ? "true" : req.param("createTimeDesc");
		}
		rows.sort(desc.equals("true") ? order.reversed() : order);
		return Reply.page(rows, req.intVar("offset"), req.intVar("limit"));
	}

	private static boolean onSale(Map<String, Object> auction) {
		return count(auction) > 0 && Times.iso(new Date()).compareTo(Store.text(auction.get("endTime"))) <= 0;
	}

	private static int count(Map<String, Object> auction) {
		return (int) Ledger.number(auction.get("skuProductAmount"));
	}

	/** The auction as the app reads it: skuProductAmount a whole number. */
	private static Map<String, Object> answer(Map<String, Object> auction) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(auction);
		row.put("skuProductAmount", count(auction));
		return row;
	}

	/**
	 * Buys bidAmount units of the auction: the price is the server's (units x basePrice);
	 * accountPayment is taken from the balance and may exceed neither it nor the price.
	 */
	private static Reply bid(Req req) {
		Map<String, Object> user = req.user();
		Map<String, Object> auction = store().find("auctions", "auctionId", req.param("auctionId") == null ? "" : req.param("auctionId"));
		if (auction == null) return Reply.fail("1", "拍卖不存在");
		if (Times.iso(new Date()).compareTo(Store.text(auction.get("endTime"))) > 0) return Reply.fail("1", "该拍卖已结束");
		if (Store.text(auction.get("userId")).equals(Store.text(user.get("userId")))) return Reply.fail("1", "亲，这是您自己拍卖的产品！");
		int units;
		try {
			units = Integer.parseInt(req.param("bidAmount").trim());
		} catch (RuntimeException e) {
			units = 0;
		}
		if (units < 1) return Reply.fail("1", "购买数量至少为1");
		if (units > count(auction)) return Reply.fail("1", "剩余数量不足！");
		BigDecimal account;
		try {
			account = new BigDecimal(req.param("accountPayment").trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (RuntimeException e) {
			return Reply.fail("1", "订单金额有误");
		}
		BigDecimal price = BigDecimal.valueOf(Ledger.number(auction.get("basePrice"))).multiply(BigDecimal.valueOf(units)).setScale(2, RoundingMode.HALF_UP);
		BigDecimal balance = BigDecimal.valueOf(Ledger.number(user.get("balanceValueCanWithdraw")));
		if (account.signum() < 0 || account.compareTo(price) > 0) return Reply.fail("1", "订单金额有误");
		if (account.compareTo(balance) > 0) return Reply.fail("1", "当前积分不足！");
		boolean paid = account.compareTo(price) == 0;

		Date now = new Date();
		user.put("balanceValueCanWithdraw", balance.subtract(account).doubleValue());
		Map<String, Object> bid = new LinkedHashMap<String, Object>();
		bid.put("bidId", store().nextId("bids", "bidId", 1));
		bid.put("auctionId", Store.text(auction.get("auctionId")));
		bid.put("userId", Store.text(user.get("userId")));
		bid.put("bidAmount", units);
		bid.put("statusId", paid ? "2" : "1");
		bid.put("actualPaid", paid ? Double.valueOf(0) : null);
		bid.put("accountPayment", account.doubleValue());
		bid.put("skuProductName", auction.get("skuProductName"));
		bid.put("skuProductAvatar", auction.get("skuProductAvatar"));
		bid.put("createTime", Times.iso(now));
		bid.put("outTradeNo", String.format("%tY%<tm%<td%<tH%<tM%<tS", now) + bid.get("bidId"));
		store().table("bids").add(bid);
		if (paid) {
			auction.put("skuProductAmount", count(auction) - units);
			Map<String, Object> holding = new LinkedHashMap<String, Object>();
			holding.put("relationId", store().nextId("holdings", "relationId", 1));
			holding.put("userId", Store.text(user.get("userId")));
			holding.put("skuProductId", Store.text(auction.get("skuProductId")));
			holding.put("skuProductAmount", units);
			holding.put("effectiveTime", Times.iso(now));
			holding.put("expiredTime", auction.get("endTime"));
			holding.put("createTime", Times.iso(now));
			store().table("holdings").add(holding);
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("bidId", bid.get("bidId"));
		result.put("outTradeNo", bid.get("outTradeNo"));
		return Reply.ok(result);
	}
}
