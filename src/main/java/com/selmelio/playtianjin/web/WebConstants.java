/*
 * Holds the fixed values the web layer works with: full request addresses, the field names used to
 * read and write request and response data, and a few integer result codes. Each address is a base
 * address with a path concatenated onto it. Most addresses build on Web, some on WebOld or
 * WebOldtarget, and a few are written out in full. Every value is set when the class initializes,
 * and nothing is computed per call. Most fields are static final Strings built only from literals
 * and other such constants, so Java treats them as compile-time constants and copies their values
 * into every class that uses them; changing a base address only reaches callers that are
 * recompiled.
 */
package com.selmelio.playtianjin.web;

/**
 * Has only static members and declares no constructor, so the implicit public one remains and an
 * instance carries no data of its own.
 */
public class WebConstants {
	/**
	 * Plain field names; ID is the lowercase "id", which is a different string from KEY_ID further
	 * down.
	 */
	public static final String Checked = "checked";
	public static final String ID = "id";

	/**
	 * Integer result codes, all distinct; no constant here uses 3 through 7 or anything above 10,
	 * so a received value in those ranges matches none of these names.
	 */
	public static final int Code_Right = 0;
	public static final int Code_Sys_Error = 1;
	public static final int Code_User_Error = 2;
	public static final int Code_Sign_Error = 8;
	public static final int Code_Token_Error = 9;
	public static final int Code_Token_Lost = 10;

	/**
	 * 登录token表名
	 * */
	// ///////////////////////////////Token//////////////////////////////////
	public static final String Key_Grant_Type = "grant_type";
	/**
	 * These four names match the standard OAuth 2.0 token-request parameter names, and WebLogin
	 * below points at an /oauth/token path on the main base address.
	 */
	public static final String Key_Client_Id = "client_id";
	public static final String Key_Client_Secret = "client_secret";
	public static final String Key_Refresh_Token = "refresh_token";
	// ///////////////////////////////Token////////////////////////////////////

	private static final String WebPhone = "http://legacy.example:3000/";

	/**
	 * Main base address for most endpoints below. It has no trailing slash because every path
	 * appended to it starts with one, so Web + "/user/signin" has exactly one separator between
	 * the base and the path.
	 */
	public static final String Web = "http://api.example/svc";
	/**
	 * Second base address, used by WebAddressRegisterPhone and WebAddressOldUserUpdate;
	 * WebOldLogin spells out its own full address instead of building on this field, so changing
	 * this value leaves that login address as it is.
	 */
	public static final String WebOldtarget = "http://legacy.example:3000";
	/**
	 * Third base address, separate from Web; WebQiniuToken, WebUserActivityList and the WebAddress
	 * homepage, pop and activity endpoints build on it, and each of their paths begins with /app.
	 */
	public static final String WebOld = "http://api.example/old";
	/**
	 * Holds the "/user" prefix that many paths below share, yet those paths spell out "/user"
	 * after Web themselves instead of building on this field, so changing it moves none of them.
	 */
	public static final String WebNew = Web + "/user";

	/**
	 * Ends with a slash, like the other list and select addresses that do, so any text a caller
	 * appends becomes the next path segment; appending "5" gives Web + "/user/refund/list/5".
	 */
	public static final String WebUserRefundDetail = Web + "/user/refund/list/";

	public static final String WebUserOrderDetail = Web + "/user/order/select/";

	public static final String WebUserOrderList = Web + "/user/order/list/";

	public static final String WebUserAuctionList= Web + "/user/auction/list/";

	/**
	 * Add, cancel, update and similar action addresses end without a slash, so text appended
	 * directly would run into their last path segment.
	 */
	public static final String WebUserAuctionAdd= Web + "/user/auction/add";
	

	public static final String WebQrcode= Web + "/user/qrcode/list/";
	
	/**
	 * Ranking list path under /user/balance; it ends with a slash, so an appended value becomes
	 * its own segment.
	 */
	public static final String WebUserBalanceRank = Web
			+ "/user/balance/rank/list/";

	/**
	 * Despite the constant name, this points at the commission list path, not a balance path.
	 */
	public static final String WebUserBalanceDetail = Web
			+ "/user/commission/list/";

	public static final String WebUserWithdrawList = Web
			+ "/user/withdraw/list/";

	/**
	 * A fixed statistics path with no trailing slash, unlike the list addresses around it.
	 */
	public static final String WebUserBalance = Web
			+ "/user/balance/statistics/get";

	public static final String WebUserSignin = Web + "/user/signin";

	/**
	 * Points at the mission execution select path and has no trailing slash, unlike select
	 * addresses such as WebUserOrderDetail.
	 */
	public static final String WebUserGrade = Web
			+ "/user/mission/execution/select";

	/**
	 * Same activity/select/ tail as WebShareDetail, but under /user instead of /public, so the two
	 * resolve to different paths.
	 */
	public static final String WebUserIsShare = Web
			+ "/user/activity/select/";

	public static final String WebCommissionAdd = Web
			+ "/user/commission/add";

	/**
	 * Withdrawal creation path; WebUserWithdrawList reads the matching list path under the same
	 * /user/withdraw prefix.
	 */
	public static final String WebWithdraw = Web + "/user/withdraw/add";

	/**
	 * Cancels under /user/auction/bid, a different path from WebWarehouseAuctionCancel, which uses
	 * /user/auction/cancel.
	 */
	public static final String WebAuctionCancel = Web
			+ "/user/auction/bid/cancel";

	public static final String WebAuctionBidAdd = Web + "/user/auction/bid/add";

	public static final String WebAuctionOrder = Web
			+ "/user/auction/bid/list/";

	/**
	 * PrimeCost and Price are capitalized values, so in case-sensitive lookups "Price" and
	 * Key_price's "price" name different fields.
	 */
	public static final String Picture = "pic";
	public static final String PrimeCost = "PrimeCost";
	public static final String Price = "Price";
	
	
	/**
	 * Public recommendation list, with a trailing slash like the other list addresses.
	 */
	public static final String WebPackageRecommendList = Web
			+ "/public/package/recommend/list/";

	/**
	 * "pic2" is a different key from Picture's "pic"; the two are not interchangeable.
	 */
	public static final String Key_Reward_Discribe_Pic = "pic2";
	/**
	 * The value is the constant's own identifier rather than a camelCase or snake_case field name
	 * like those around it.
	 */
	public static final String Key_Comment_Attention = "Key_Comment_Attention";
	/**
	 * Both luck-wheel paths sit under /user/luck/wheel; this one ends in show_participant, and the
	 * next ends in show.
	 */
	public static final String WebAddressCommentRewardList = Web
			+ "/user/luck/wheel/show_participant";
	public static final String WebAddressRewardDetail = Web
			+ "/user/luck/wheel/show";
	/**
	 * As with Key_Comment_Attention, the value repeats the identifier itself.
	 */
	public static final String User_Activity_Content = "User_Activity_Content";
	public static final String Key_RoleId = "roleId";
	public static final String Reward_Discribe_Rule = "description";
	/**
	 * Shares the string "edate" with Key_End_Time, so either constant reads the same field.
	 */
	public static final String Reward_Discribe_Time = "edate";
	public static final String Reward_Discribe_Prize = "prize";
	/**
	 * Several constants here and below hold "name" (Reward_Discribe_Title, User_Activity_Title,
	 * Reward_Discribe_Prize_Name, Key_name, KEY_NAME, Name), so any of them looks up the same
	 * field.
	 */
	public static final String Reward_Discribe_Title = "name";
	public static final String Reward_Discribe_PrizeInfo = "Reward_Discribe_PrizeInfo";
	/**
	 * "result" is also Key_Result's value, and "num" below is shared with
	 * Reward_Discribe_Prize_Num.
	 */
	public static final String User_Activity_Scroe = "result";
	public static final String User_Activity_People = "num";
	public static final String User_Activity_State = "status";
	public static final String User_Activity_Time = "create_date";
	public static final String User_Activity_Title = "name";
	public static final String Reward_Discribe_Prize_Num = "num";
	public static final String Reward_Discribe_Prize_Type = "type";
	public static final String Reward_Discribe_Prize_Name = "name";
	public static final String Reward_Discribe_Prize_Level = "level";
	/**
	 * These use snake_case, so Key_Create_Time ("create_date") and Key_createDate ("createDate")
	 * are different fields; picking the wrong style reads a missing key.
	 */
	public static final String Key_Start_Time = "sdate";
	public static final String Key_End_Time = "edate";
	public static final String Key_Create_Time = "create_date";
	public static final String Key_Phone_number = "phone_number";
	public static final String Key_TotalCount = "totalCount";
	public static final String Key_TotalPage = "totalPage";
	public static final String Key_limit = "limit";
	public static final String Key_offset = "offset";
	/**
	 * Key_Code names the "code" field; Key_Error further down names "err", a separate field.
	 */
	public static final String Key_Code = "code";
	public static final String Key_RecordAffected = "recordAffected";
	public static final String Key_ReturnId = "returnId";
	public static final String Key_StatusDesc = "statusDesc";
	public static final String OrderId = "OrderId";
	public static final String ProductList = "ProductList";
	/**
	 * Pairs such as Key_GroupId and KEY_GROUPID hold equal strings but are separate constants;
	 * changing one leaves code that uses the other spelling on the old name.
	 */
	public static final String Key_GroupId = "groupId";
	public static final String Key_GroupName = "groupName";
	public static final String Key_name = "name";
	public static final String Key_WX = "wx";
	public static final String Key_QQ = "qq";
	public static final String KEY_GROUPID = "groupId";
	public static final String KEY_GROUPNAME = "groupName";
	public static final String KEY_GROUPENABLED = "groupEnabled";
	public static final String Key_RealName = "realName";
	/**
	 * Same pattern for realName, idCard, gender, birthday and address: each appears once in the
	 * Key_ form and once in the KEY_ form.
	 */
	public static final String KEY_REALNAME = "realName";
	public static final String Key_IdCard = "idCard";
	public static final String KEY_IDCARD = "idCard";
	public static final String Key_Gender = "gender";
	public static final String KEY_GENDER = "gender";
	public static final String Key_Birthday = "birthday";
	public static final String KEY_BIRTHDAY = "birthday";
	public static final String KEY_ADDRESS = "address";
	public static final String Key_Address = "address";
	public static final String KEY_PHONENUMBER = "phoneNumber";
	public static final String KEY_RECEIVER = "receiver";
	public static final String KEY_PROVINCEID = "provinceId";
	public static final String KEY_CITYID = "cityId";
	public static final String KEY_CITYNAME = "cityName";
	public static final String KEY_AREAID = "areaId";
	public static final String KEY_DISTRICTNAME = "districtName";
	public static final String KEY_ADDRESSID = "addressId";
	/**
	 * This run of KEY_ constants uses camelCase values that must match the remote field names
	 * exactly, character for character.
	 */
	public static final String KEY_COMMISSIONPRICE = "commissionPrice";
	public static final String KEY_SHAREAVATAR = "shareAvatar";
	public static final String KEY_SHARETITLE = "shareTitle";
	public static final String KEY_SHAREDESCRIPTION = "shareDescription";
	public static final String KEY_SHARELINK = "shareLink";
	public static final String KEY_AMOUNT = "amount";
	public static final String KEY_STATUS = "status";
	public static final String KEY_MESSAGETITLE = "messageTitle";
	public static final String KEY_HTML = "html";
	public static final String KEY_MESSAGEID = "messageId";
	public static final String KEY_DETAILID = "detailId";
	/**
	 * wxToken and qqToken are separate fields from "wx" and "qq" held by KEY_WX and KEY_QQ.
	 */
	public static final String KEY_WXTOKEN = "wxToken";
	public static final String KEY_QQTOKEN = "qqToken";
	public static final String KEY_NEWEMAILKEY = "newEmailKey";
	public static final String KEY_NEWPASSWORDKEY = "newPasswordKey";
	public static final String KEY_ITEMNAME = "itemName";
	public static final String KEY_ITEMVALUE = "itemValue";
	public static final String KEY_PHONETYPE = "phoneType";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_BALANCEVALUE = "balanceValue";
	/**
	 * Three distinct balance fields; "balanceValue" here is also held by Key_balanceValue further
	 * down.
	 */
	public static final String KEY_BALANCEVALUETOTAL = "balanceValueTotal";
	public static final String KEY_BALANCEVALUECANWITHDRAW = "balanceValueCanWithdraw";
	public static final String KEY_BALANCERANK = "balanceRank";
	public static final String KEY_INVITECOUNT = "inviteCount";
	public static final String KEY_AVATAR = "avatar";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_NICKNAME = "nickName";
	public static final String KEY_QQ = "qq";
	public static final String KEY_QQKEY = "qqKey";
	public static final String KEY_WX = "wx";
	public static final String KEY_WXKEY = "wxKey";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_LEVELNAME = "levelName";
	public static final String KEY_LEVELNEEDED = "levelNeeded";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_BANREASON = "banReason";
	public static final String KEY_WHEELIMAGE = "wheelImage";
	public static final String KEY_USERAVATAR = "userAvatar";
	public static final String KEY_PERCENT = "percent";
	public static final String KEY_DOCUMENTID = "documentId";
	public static final String KEY_USERID = "userId";
	public static final String KEY_WINNEDNUMBER = "winnedNumber";
	public static final String KEY_PARTICIPATENUMBER = "participateNumber";
	public static final String KEY_MISSIONITEM = "missionItem";
	/**
	 * "createTime" here differs from Key_Create_Time's "create_date" and KEY_CREATE_TIME's
	 * "create_time".
	 */
	public static final String KEY_CREATETIME = "createTime";
	public static final String KEY_COMMISSIONMONEY = "commissionMoney";
	public static final String KEY_EDITBY = "editBy";
	public static final String KEY_STARTTIME = "startTime";
	public static final String KEY_ENDTIME = "endTime";
	public static final String KEY_BALANCEID = "balanceId";
	public static final String KEY_STATUSNAME = "statusName";
	/**
	 * KEY_SERIAL and Key_serial both hold "serial".
	 */
	public static final String KEY_SERIAL = "serial";
	public static final String KEY_OUTTRADENO = "outTradeNo";
	public static final String KEY_STARTDATE = "startDate";
	public static final String KEY_ENDDATE = "endDate";
	public static final String KEY_ACCOUNTPAYMENT = "accountPayment";
	public static final String KEY_ACTUALPAYMENT = "actualPayment";
	public static final String KEY_ROLEID = "roleId";
	public static final String KEY_ROLENAME = "roleName";
	public static final String KEY_ROLEDESC = "roleDesc";
	public static final String KEY_BANNED = "banned";
	public static final String KEY_NEWEMAIL = "newEmail";
	public static final String KEY_STATUSID = "statusId";
	public static final String KEY_ACTUALPAID = "actualPaid";
	public static final String KEY_PACKAGEPRICE = "packagePrice";
	public static final String KEY_VENDERNAME = "venderName";
	public static final String KEY_ITEMID = "itemId";

	public static final String KEY_LINKDISPLAYINCOME = "linkDisplayIncome";

	/**
	 * Key_-prefixed camelCase keys, many of which repeat a KEY_ constant's value, such as
	 * Key_packageId and KEY_PACKAGEID.
	 */
	public static final String Key_serial="serial";
	public static final String Key_addressName = "addressName";
	public static final String Key_description = "description";
	public static final String Key_createDate = "createDate";
	public static final String Key_createTime = "createTime";
	public static final String Key_deliveryAddressId = "deliveryAddressId";
	public static final String Key_price = "price";
	public static final String Key_packageAmount = "packageAmount";
	public static final String Key_payType = "payType";
	public static final String Key_deliveryAddressName = "deliveryAddressName";
	public static final String Key_counter="counter";
	public static final String Key_packageId = "packageId";
	public static final String Key_packageDocuments = "packageDocuments";
	public static final String Key_receiver = "receiver";
	public static final String Key_provinceId = "provinceId";
	public static final String Key_provinceName = "provinceName";
	public static final String Key_cityId = "cityId";
	public static final String Key_cityName = "cityName";
	public static final String Key_areaId = "areaId";
	public static final String Key_districtName = "districtName";
	public static final String Key_status = "status";
	public static final String Key_statusId = "statusId";
	public static final String Key_statusName = "statusName";
	public static final String Key_type = "type";
	public static final String Key_phone = "phone";
	public static final String Key_packagePrice = "packagePrice";
	public static final String Key_amount = "amount";
	public static final String Key_avatar = "avatar";
	public static final String Key_balanceValue = "balanceValue";
	public static final String Key_categoryId = "categoryId";
	public static final String Key_detailId = "detailId";
	public static final String Key_discountRate = "discountRate";
	public static final String Key_discountedPrice = "discountedPrice";
	public static final String Key_hasComplete = "hasComplete";
	public static final String Key_orderId = "orderId";
	public static final String Key_outTradeNo = "outTradeNo";
	public static final String Key_actualPayment = "actualPayment";
	public static final String Key_platform = "platform";
	public static final String Key_rebateMoney = "rebateMoney";
	public static final String Key_receiveAccount = "receiveAccount";
	public static final String Key_withdrawAmount = "withdrawAmount";
	public static final String Key_userId = "userId";
	public static final String Key_username = "username";
	/**
	 * The identifier uses mixed case but is a plain field key like its neighbours; its value is
	 * "qrcodeUri".
	 */
	public static final String KEY_qrcodeUri = "qrcodeUri";
	public static final String KEY_SHAREIMAGE = "shareImage";
	public static final String KEY_HIDEPRICE = "hidePrice";
	public static final String KEY_CROSSBRAND = "crossBrand";
	public static final String KEY_MISSIONEXECUTION = "missionExecution";

	public static final String KEY_CREATEAPPID = "createAppId";
	public static final String KEY_MODIFIED = "modified";
	public static final String KEY_CREATED = "created";
	public static final String KEY_CATEGORYNAME = "categoryName";
	public static final String KEY_DONATEID = "donateId";
	public static final String KEY_RECEIVERID = "receiverId";
	public static final String KEY_LASTIP = "lastIp";
	public static final String KEY_INTRODUCEUSERID = "introduceUserId";
	public static final String KEY_INTRODUCEUSERNAME = "introduceUsername";
	public static final String KEY_SUMMARYID = "summaryId";
	public static final String KEY_LASTLOGIN = "lastLogin";
	public static final String KEY_SHARELIMITPERDAY = "shareLimitPerDay";
	public static final String KEY_LOTTERYNUMBER = "lotteryNumber";
	public static final String KEY_DISCOUNTID = "discountId";
	public static final String KEY_EFFECTIVETIME = "effectiveTime";
	public static final String KEY_ACTIVATED = "activated";
	public static final String KEY_EDITTIME = "editTime";
	public static final String KEY_EDITDATE = "editDate";
	public static final String KEY_CREATEUSERID = "createUserId";
	public static final String KEY_CREATEDATE = "createDate";
	public static final String KEY_WINNINGRATE = "winningRate";
	public static final String KEY_ACTIVITYDISPLAYINCOME = "activityDisplayIncome";
	public static final String KEY_CATEGORYID = "categoryId";
	public static final String KEY_VENDERID = "venderId";
	public static final String KEY_MESSAGECONTENT = "messageContent";
	public static final String KEY_DOCUMENTCOUNT = "documentCount";
	public static final String KEY_ACTIVITYDESCRIPTION = "activityDescription";
	public static final String KEY_RELATIONID = "relationId";
	public static final String KEY_LEVELID = "levelId";
	public static final String KEY_SKUPRODUCTID = "skuProductId";
	public static final String KEY_SKUPRODUCTDESCRIPTION = "skuProductDescription";
	public static final String KEY_SHAREICON = "shareIcon";
	public static final String KEY_COMMISSIONMONEYTODAY = "commissionMoneyToday";
	public static final String KEY_COMMISSIONCOUNTTODAY = "commissionCountToday";
	public static final String KEY_COMMISSIONLIMITPERDAY = "commissionLimitPerDay";
	/**
	 * These four values use snake_case inside a block of camelCase keys, so "create_time" here
	 * differs from KEY_CREATETIME's "createTime".
	 */
	public static final String KEY_TIME_RANGE = "time_range";
	public static final String KEY_WHEEL_ID = "wheel_id";
	/**
	 * The value "draw_times_pre_day" must be used exactly as spelled to match its field.
	 */
	public static final String KEY_DRAW_TIMES_PRE_DAY = "draw_times_pre_day";
	public static final String KEY_CREATE_TIME = "create_time";
	public static final String KEY_PRODUCTDISPLAYNUMBER = "productDisplayNumber";
	public static final String KEY_PRODUCTCPM = "productCpm";
	public static final String KEY_BASEPRICE = "basePrice";
	public static final String KEY_AUCTIONID = "auctionId";
	public static final String KEY_AUCTIONNAME = "auctionName";
	public static final String KEY_PACKAGEID = "packageId";
	public static final String KEY_DISCOUNTRATE = "discountRate";
	public static final String KEY_EXPIREDTIME = "expiredTime";
	public static final String KEY_DISCOUNTEDPRICE = "discountedPrice";
	public static final String KEY_TAGID = "tagId";
	public static final String KEY_MINMOONAGE = "minMoonAge";
	public static final String KEY_MAXMOONAGE = "maxMoonAge";
	public static final String KEY_MAXWINNING = "maxWinning";
	public static final String KEY_BIDID = "bidId";
	public static final String KEY_BIDPRICE = "bidPrice";
	public static final String KEY_BIDAMOUNT = "bidAmount";
	public static final String KEY_PROVINCENAME = "provinceName";
	/**
	 * Three more snake_case keys: full_count, up_limit and luck_type.
	 */
	public static final String KEY_FULL_COUNT = "full_count";
	public static final String KEY_UP_LIMIT = "up_limit";
	public static final String KEY_LUCK_TYPE = "luck_type";
	public static final String KEY_TOTALCOMMISSIONMONEY = "totalCommissionMoney";
	public static final String KEY_PRIZESKUPRODUCTAMOUNT = "prizeSkuProductAmount";
	public static final String KEY_PRIZESKUPRODUCTID = "prizeSkuProductId";

	// //////////////////////////////////////////////////////////////////////////
	public static final String KEY_SOFTCPM = "softCpm";
	/**
	 * softCpm and softDisplayNumber sit alongside productCpm and productDisplayNumber as separate
	 * fields.
	 */
	public static final String KEY_SOFTDISPLAYNUMBER = "softDisplayNumber";
	public static final String KEY_NEWPASSWORDREQUESTED = "newPasswordRequested";
	public static final String KEY_SENDERID = "senderId";
	public static final String KEY_SALT = "salt";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_PLATFORM = "platform";
	/**
	 * The identifier says PLATEFORM, but the value is "registerPlatform"; lookups use the value.
	 */
	public static final String KEY_REGISTERPLATEFORM = "registerPlatform";
	public static final String KEY_SCORE = "score";
	public static final String KEY_ACTIVITYID = "activityId";
	public static final String KEY_HASQRCODE = "hasQrcode";
	/**
	 * The value is the literal "KEY_ID", not "id" as ID holds.
	 */
	public static final String KEY_ID = "KEY_ID";
	public static final String KEY_ACTIVITYLINK = "activityLink";
	public static final String KEY_ACTIVITYAVATAR = "activityAvatar";
	public static final String KEY_ACTIVITYNAME = "activityName";
	public static final String KEY_TAGNAME = "tagName";
	public static final String KEY_HASCOMPLETED = "hasCompleted";
	public static final String KEY_REQUESTID = "requestId";
	public static final String KEY_PRESENT = "present";
	public static final String KEY_SHARECPA = "shareCpa";
	public static final String KEY_SHARECOUNT = "shareCount";
	public static final String KEY_LINKIMAGE = "linkImage";
	public static final String KEY_NAME = "name";
	public static final String KEY_TYPE = "type";
	public static final String KEY_ACTIONID = "actionId";
	public static final String KEY_TREATEDACTIVITYNUMBER = "treatedActivityNumber";
	/**
	 * The identifier says TREATE, but the value is "treatedLinkNumber".
	 */
	public static final String KEY_TREATELINKNUMBER = "treatedLinkNumber";
	public static final String KEY_SORT = "sort";
	/*
	 * 以下为文档表名
	 */
	public static final String KEY_DOCUMENTTITLE = "documentTitle";
	/**
	 * Each document field exists in both KEY_ and Key_ forms with equal values, except
	 * documentType, which has only the Key_ form.
	 */
	public static final String KEY_DOCUMENTTEXT = "documentText";
	public static final String KEY_DOCUMENTAVATAR = "documentAvatar";
	public static final String KEY_DOCUMENTSUMMARY = "documentSummary";
	public static final String Key_documentId = "documentId";
	public static final String Key_documentTitle = "documentTitle";
	public static final String Key_documentText = "documentText";
	public static final String Key_documentAvatar = "documentAvatar";
	public static final String Key_documentSummary = "documentSummary";
	public static final String Key_documentType = "documentType";
	/*
	 * 以下为购物车
	 */
	public static final String Key_sentenceId = "sentenceId";
	/**
	 * KEY_SKUPRODUCTAMOUNT holds the same "skuProductAmount" as KEY_skuProductAmount further down.
	 */
	public static final String Key_cartId = "cartId";
	public static final String KEY_SKUPRODUCTAMOUNT = "skuProductAmount";
	public static final String KEY_TITLE = "title";
	public static final String Key_logisticsType = "logisticsType";
	public static final String Key_balances = "balances";
	public static final String Key_useIntegral = "useIntegral";
	public static final String Key_packageCost = "packageCost";
	public static final String Key_packageName = "packageName";
	public static final String Key_dealPrice = "dealPrice";
	public static final String Key_crossBrand = "crossBrand";
	/**
	 * The belong… and own… keys form two parallel sets (group id, name, discount rate, member
	 * number) that differ only in prefix.
	 */
	public static final String Key_belongGroupId = "belongGroupId";
	public static final String Key_belongGroupName = "belongGroupName";
	public static final String Key_belongDiscountRate = "belongDiscountRate";
	public static final String Key_groupName = "groupName";
	public static final String Key_belongGroupMemberNumber = "belongGroupMemberNumber";
	public static final String Key_ownGroupId = "ownGroupId";
	public static final String Key_ownGroupName = "ownGroupName";
	public static final String Key_ownDiscountRate = "ownDiscountRate";
	public static final String Key_ownGroupMemberNumber = "ownGroupMemberNumber";
	public static final String KEY_PACKAGEDOCUMENTS = "packageDocuments";
	/**
	 * Holds the plural relation-id key, separate from KEY_RELATIONID's "relationId".
	 */
	public static final String Key_packageDocumentRelationIds = "packageDocumentRelationIds";
	public static final String Key_orderPackageList = "orderPackageList";
	public static final String KEY_ADDRESSNAME = "addressName";
	public static final String KEY_PHONE = "phone";
	public static final String KEY_REBATEPRICE = "rebatePrice";
	public static final String KEY_SKUPRODUCTNAME = "skuProductName";
	public static final String Key_discountedCost = "discountedCost";
	public static final String KEY_SKUPRODUCTAVATAR = "skuProductAvatar";

	public static final String KEY_PROFILEID = "profileId";
	public static final String Key_sentenceSummary = "sentenceSummary";
	public static final String Key_sentenceContent = "sentenceContent";
	/**
	 * Snake_case key, unlike the camelCase amount keys such as KEY_AMOUNT.
	 */
	public static final String KEY_CURRENT_AMOUNT = "current_amount";
	/**
	 * Public path ending with a slash, so an appended value becomes the final segment.
	 */
	public static final String WebCheckuser = Web
			+ "/public/checkuser/";
	/**
	 * Token endpoint on the main base address, the counterpart of the OAuth parameter names at the
	 * top.
	 */
	public static final String WebLogin = Web + "/oauth/token";
	public static final String WebUserInfoChange = Web + "/user/info/change";
	public static final String WebRegister = Web + "/public/reg";
	public static final String WebUserProfileChange = Web
			+ "/user/profile/change";
	/**
	 * Builds on WebOld rather than Web, so it follows that base address if it changes.
	 */
	public static final String WebQiniuToken = WebOld
			+ "/app/qiniu/token";
	/**
	 * Ends with a slash, so an appended value becomes the last path segment.
	 */
	public static final String WebPersonInfo = Web + "/user/info/get/";
	public static final String WebUserGroupList = Web + "/user/group/list/";
	public static final String WebUserGroupJoin = Web + "/user/group/join";
	/**
	 * Group create and update sit directly under Web with no /user scope, unlike WebUserGroupJoin.
	 */
	public static final String WebGroupCreate = Web + "/group/create";
	public static final String WebGroupUpdate = Web + "/group/update";
	public static final String WebGroupinfo = Web
			+ "/user/groupinfo/select";
	/**
	 * The message endpoints use a /common scope; delete and delete/all are separate paths.
	 */
	public static final String WebUserMessageList = Web + "/common/message/list/";
	public static final String WebMessageDelete = Web + "/common/message/delete";
	public static final String WebMessageDeleteAll = Web + "/common/message/delete/all";

	public static final String Name = "name";
	public static final String MiYao = "miyao";
	public static final String WebClassifyList = Web + "/public/tag/list/";
	public static final String WebShareList = Web + "/public/activity/list/";
	public static final String WebShareDetail = Web + "/public/activity/select/";
	/**
	 * Another WebOld address; its /app/list prefix is shared with the homepage and pop lists.
	 */
	public static final String WebUserActivityList = WebOld
			+ "/app/list/user/activity";
	public static final String WebSentenceList = Web + "/public/sentence/list/";
	/**
	 * A separate host written out in full, not built on any base; WebDetail holds the same prefix
	 * up to html/, and this value adds popup/ to it without referring to that field.
	 */
	public static final String WebPop = "http://admin.example/wadmin/html/popup/";
	public static final String WebUserPackageList = Web + "/user/lottery/detail/list/";
	public static final String WebUserPackageShare = Web + "/user/lottery/item/add";

	public static final String WebPackageList = Web + "/public/package/list/";
	/**
	 * The /user province list ends without a slash, while WebCityList and WebDistrictList end with
	 * one.
	 */
	public static final String WebProvinceList = Web
			+ "/user/province/list";
	public static final String WebCityList = Web + "/user/city/list/";
	public static final String WebDistrictList = Web + "/user/district/list/";

	public static final String WebDetail = "http://admin.example/wadmin/html/";

	/**
	 * Public counterparts of the three /user region lists, with the same slash pattern.
	 */
	public static final String WebProvince = Web + "/public/province/list";
	public static final String WebCity = Web + "/public/city/list/";
	public static final String WebDistrict = Web + "/public/district/list/";

	/**
	 * "password" is also held by KEY_PASSWORD.
	 */
	public static final String Key_Password = "password";
	public static final String Key_Sign = "sign";
	public static final String Key_Result = "result";
	public static final String Key_Error = "err";
	/**
	 * "aid" matches the query parameter that WebShareActivity ends with.
	 */
	public static final String Key_Aid = "aid";

	public static final String Key_Status = "status";

	/**
	 * Short comment field names; they must match the remote names exactly.
	 */
	public static final String Key_Comment_Uid = "uid";
	public static final String Key_Comment_UserName = "uname";
	public static final String Key_Comment_Fid = "fid";
	public static final String Key_Comment_Content = "comment";
	public static final String Key_Comment_Prize_Name = "prize_name";

	/**
	 * Static but not final, so this is not a compile-time constant: callers read its current value
	 * at run time, and an assignment anywhere changes it for every later reader.
	 */
	public static String WebUserAuctionDetail = Web + "/user/auction/select/";

	/**
	 * Public package select, distinct from WebPackageList's list path.
	 */
	public static final String WebPackageDetail = Web + "/public/package/select/";

	// //////////////////////////////////////////////公益圈
	public static String WebDonate = Web + "/user/donate/list/";

	// //////////////////////////////////////////////拍卖
	public static final String WebAuctionList = Web + "/public/auction/list/";

	/**
	 * Public auction select, separate from WebUserAuctionDetail's /user auction select path.
	 */
	public static final String WebAuctionDetail = Web + "/public/auction/select/";

	/**
	 * Lists by time under a listbytime path, unlike WebAuctionList.
	 */
	public static final String WebAuctionListTime = Web
			+ "/public/auction/listbytime/";

	/**
	 * Holds exactly the same string as WebAuctionList, so both reach the same path.
	 */
	public static final String WebAuctionListPrice = Web
			+ "/public/auction/list/";


	// //////////////////////////////////////////////拍卖
	public static final String Key_addressId = "addressId";
	/**
	 * "wheelId" differs from KEY_WHEEL_ID's "wheel_id".
	 */
	public static final String Key_wheelId = "wheelId";
	/**
	 * Snake_case user keys, distinct from camelCase ones such as KEY_USERID's "userId".
	 */
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_USER_NAME = "user_name";
	public static final String KEY_USER_NICKNAME = "user_nickname";
	public static final String KEY_USER_AVATAR = "user_avatar";

	/**
	 * Snake_case share keys, separate from KEY_SHAREAVATAR, KEY_SHARETITLE, KEY_SHAREDESCRIPTION
	 * and KEY_SHARELINK.
	 */
	public static final String KEY_SHARE_PIC = "share_pic";
	public static final String KEY_SHARE_TITLE = "share_title";
	public static final String KEY_SHARE_DESCRIPTION = "share_description";
	public static final String KEY_SHARE_LINK = "share_link";

	// //////////////////////////////
	public static final String KEY_GOODS_ID = "goods_id";
	/**
	 * Each key in these activity_instance, homepage_collect and popup_collect groups carries its
	 * group prefix in the value.
	 */
	public static final String Key_activity_instance_pic_url = "activity_instance_pic_url";
	public static final String Key_activity_instance_title = "activity_instance_title";
	public static final String Key_activity_instance_place = "activity_instance_place";
	public static final String Key_activity_instance_begin_time = "activity_instance_begin_time";
	public static final String Key_activity_instance_finish_time = "activity_instance_finish_time";
	public static final String Key_activity_instance_game_engine = "activity_instance_game_engine";
	public static final String Key_activity_instance_file_root = "activity_instance_file_root";
	public static final String Key_activity_instance_file_name = "activity_instance_file_name";
	public static final String Key_activity_instance_file_type = "activity_instance_file_type";
	public static final String Key_activity_instance_share = "activity_instance_share";
	public static final String Key_activity_instance_id = "activity_instance_id";
	public static final String Key_homepage_collect_position = "homepage_collect_position";
	public static final String Key_homepage_collect_picture_url = "homepage_collect_picture_url";
	public static final String Key_homepage_collect_price = "homepage_collect_price";
	public static final String Key_homepage_collect_share = "homepage_collect_share";
	public static final String Key_homepage_collect_game_engine = "homepage_collect_game_engine";
	public static final String Key_homepage_collect_prize_type = "homepage_collect_prize_type";
	public static final String Key_homepage_collect_source_type = "homepage_collect_source_type";
	public static final String Key_homepage_collect_click_target = "homepage_collect_click_target";
	/**
	 * target1 is a second click-target field, separate from the one before it.
	 */
	public static final String Key_homepage_collect_click_target1 = "homepage_collect_click_target1";
	public static final String Key_homepage_collect_create_time = "homepage_collect_create_time";
	public static final String Key_homepage_collect_title = "homepage_collect_title";
	public static final String Key_homepage_collect_id = "homepage_collect_id";
	public static final String Key_popup_collect_title = "popup_collect_title";
	public static final String Key_popup_collect_share = "popup_collect_share";
	public static final String Key_popup_collect_game_engine = "popup_collect_game_engine";
	public static final String Key_popup_collect_file_type = "popup_collect_file_type";
	/**
	 * The file names end in a bare digit (name1), while the html keys put an underscore before the
	 * digit (html_1); the exact form matters.
	 */
	public static final String Key_popup_collect_file_name1 = "popup_collect_file_name1";
	public static final String Key_popup_collect_file_name2 = "popup_collect_file_name2";
	public static final String Key_popup_collect_file_name3 = "popup_collect_file_name3";
	public static final String Key_popup_collect_html_1 = "popup_collect_html_1";
	public static final String Key_popup_collect_html_2 = "popup_collect_html_2";
	public static final String Key_popup_collect_html_3 = "popup_collect_html_3";
	/**
	 * The value drops the identifier's User_ prefix.
	 */
	public static final String User_enroll_register_instance_status = "enroll_register_instance_status";

	/**
	 * Like WebUserAuctionDetail, the non-final addresses in this group are read at run time and
	 * can be reassigned.
	 */
	public static String WebFreightOrder = Web + "/user/pickup/list/";
	public static final String Key_accountPayAmount = "accountPayAmount";
	public static String WebSkuproduct = Web + "/user/skuproduct/list/";
	public static String WebWarehousePickup = Web + "/user/pickup/add";
	public static String WebSkuproductDetail = Web + "/user/skuproduct/select/";
	public static String WebDonateDetail = Web + "/user/donate/select/";
	/**
	 * Final, unlike its non-final neighbours, and a different path from WebAuctionCancel.
	 */
	public static final String WebWarehouseAuctionCancel = Web + "/user/auction/cancel";
	/**
	 * Donate add and cancel share the /user/donate prefix with WebDonate and WebDonateDetail.
	 */
	public static String WebWarehouseDonate =  Web + "/user/donate/add";
	// 仓库公益圈取消接口
	public static String WebWarehouseDonateCancel =  Web + "/user/donate/cancel";

	/**
	 * KEY_skuProductUserRelationId and KEY_SKUPRODUCTUSERRELATIONID hold the same value.
	 */
	public static final String KEY_logisticsOrderNumber = "logisticsOrderNumber";
	public static final String KEY_skuProductAmount = "skuProductAmount";
	public static final String KEY_suggestedPrice = "suggestedPrice";
	public static final String KEY_skuProductUserRelationId = "skuProductUserRelationId";
	public static final String KEY_SKUPRODUCTUSERRELATIONID = "skuProductUserRelationId";


	//注册手机号检查
	public static final String WebAddressRegisterPhone = WebOldtarget+"/app/user/check/mo13";
	//旧版老用户更新接口
	public static final String WebAddressOldUserUpdate = WebOldtarget+"/app/user/update/mo";
	//客户端登录接口
	public static final String WebOldLogin = "http://legacy.example:3000/app/user/login/mo";

	//抽奖提交
	public static final String WebAddressRewardPlay = Web+"/user/luck/wheel/draw";
	/**
	 * The homepage, pop and new-activity lists all build on WebOld.
	 */
	public static final String WebAddressHomepage = WebOld+"/app/list/homepage";  //首页列表
	public static final String WebAddressPopList = WebOld+"/app/list/pop";
	public static final String WebAddressActivityNew = WebOld+"/app/list/new/activity";

	/**
	 * Same path as WebAddressActivityNew with /test appended.
	 */
	public static final String WebAddressActivityNewTest = WebOld+"/app/list/new/activity/test";
	public static final String WebActivityDetail = WebOld+"/app/activity/new/detail";

	/**
	 * A separate path from WebOrderAdd; both sit under /user/order.
	 */
	public static final String WebOrderDirectAdd = Web + "/user/order/directadd";

	/**
	 * A full address whose query ends with an empty aid parameter, so an appended id becomes its
	 * value; appending 12 makes the query end in type=activity&aid=12.
	 */
	public static final String WebShareActivity = "http://m.example/mw/activity/new/detail?type=activity&aid=";

	//订单
	public static final String WebOrderAdd = Web+"/user/order/add";
	/**
	 * Order add and delete both sit under /user/order.
	 */
	public static final String WebOrderDelete = Web+"/user/order/delete";
//  收货地址
	public static final String WebAddressAdd = Web+"/user/deliveryaddress/add";
	/**
	 * This list path has no trailing slash, unlike most list addresses.
	 */
	public static final String WebAddressList = Web+"/user/deliveryaddress/list";
	public static final String WebAddressUpdate = Web+"/user/deliveryaddress/update";

	/**
	 * Single-record select paths with no trailing slash; the document one is public.
	 */
	public static final String WebBalanceSelect = Web+"/user/balance/select";
	public static final String WebDocumentSelect = Web+"/public/document/select";

//	购物车
	public static final String WebCartList = Web+"/user/cart/list";//获取购物车列表
	/**
	 * Cart operations share the /user/cart prefix; the count path ends in packageamount/get.
	 */
	public static final String WebCartUpdate = Web+"/user/cart/update";
	public static final String WebCartDelete = Web+"/user/cart/delete";
	public static final String WebCartClear = Web+"/user/cart/clear";
	public static final String WebCartAdd = Web+"/user/cart/add";
	public static final String WebCartCount = Web+"/user/cart/packageamount/get";
}
