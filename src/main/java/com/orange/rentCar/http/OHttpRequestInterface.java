/*
 * Gathers the server endpoints and the request operations the app's HTTP layer offers. Five base
 * addresses plus one with an explicit port are joined to path suffixes by string concatenation.
 * The resulting endpoint constants fall into legacy .aspx interfaces, controller-style routes,
 * payment APIs and car-box .do commands. Each declared operation takes the target URL from the
 * caller, a body as either form parameters or a prebuilt StringEntity, and a callback handler, so
 * nothing here ties a method to a particular constant. Every method returns void, so any result
 * reaches the caller through the handler.
 */
package com.orange.rentCar.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;

/**
 * Http Request
 */
public interface OHttpRequestInterface {
	
	/**
	 * Base for the Interfaces/V1 and SM/S endpoints. It ends in a slash, so a suffix that also
	 * begins with one yields two consecutive slashes in the final URL, as in GET_WXTS_URL,
	 * GET_ORDER_CAR_LOCATION and GET_SPLASH_URL.
	 */
	public static final String AREA_ADDRESS = "https://ht.carshare.example/";
	/**
	 * Base for the controller/action style routes such as User/GetCode, Car/StartCar and
	 * AirConditioning/TurnCold.
	 */
	public static final String AREA_ADDRESS_New = "https://app.carshare.example/";
	/**
	 * Holds the same string as AREA_ADDRESS_New, so switching code between the two does not change
	 * where requests go.
	 */
	public static final String AREA_ADDRESS_New_Local = "https://app.carshare.example/";
	/**
	 * Same value as AREA_ADDRESS, and no constant in this interface is built from it.
	 */
	public static final String AREA_ADDRESS_IMG = "https://ht.carshare.example/";
	/**
	 * Base for every route under api/, including the card, cash and trade-number calls.
	 */
	public static final String AREA_ADDRESS_PAY = "https://zf.carshare.example/";
	
	/**
	 * The only base with an explicit port (8080). It prefixes the orangeCarBox lock, start and
	 * unlock commands.
	 */
	public static final String ZT_URL = "https://ht.carshare.example:8080/";
	
	/**
	 * Every constant here concatenates only literals, so each is a compile-time constant that Java
	 * inlines into the classes that read it. A changed base value reaches those classes only after
	 * they are recompiled too.
	 */
	public static final String CHARGE_ADDRESS = AREA_ADDRESS_New+"Charge/ScanToCharge";
	
	public static final String VERIFY_CODE_URL_NEW = AREA_ADDRESS_New + "User/GetCode";
	public static final String REGIST_URL_NEW = AREA_ADDRESS_New + "User/NextStep";
	public static final String REGIST_URL_FINISH = AREA_ADDRESS_New + "User/Finish";
	public static final String LOGIN_URL_NEW = AREA_ADDRESS_New + "Login/Login";
	public static final String GET_SITECHARGE_URL_NEW = AREA_ADDRESS_New + "Charge/GetChargeSite";	
	/**
	 * The suffix begins with a slash, so the URL gets a double slash between the host and Tel.
	 */
	public static final String GET_TEL_URL_NEW = AREA_ADDRESS_New + "/Tel/GetServiceTel";	

	/**
	 * Same string as REGIST_URL below. Both calls hit one endpoint, so whatever tells a code
	 * request from a registration has to travel in the parameters the caller sends.
	 */
	public static final String VERIFY_CODE_URL = AREA_ADDRESS + "Interfaces/V1/Register.aspx";

	/**
	 * The leading slash on the suffix produces a double slash after the host, unlike ABOUT_URL and
	 * GET_AGREEMENT_URL.
	 */
	public static final String GET_WXTS_URL = AREA_ADDRESS + "/SM/S/WxtsDetails.aspx";
	public static final String ABOUT_URL = AREA_ADDRESS + "SM/S/AboutUsDetail.aspx";
	public static final String GET_AGREEMENT_URL = AREA_ADDRESS + "SM/S/XyDetails.aspx";
	public static final String REGIST_URL = AREA_ADDRESS + "Interfaces/V1/Register.aspx";//注册
	public static final String LOGIN_URL = AREA_ADDRESS + "Interfaces/V1/Login.aspx"; // 登录
	public static final String GET_FIND_PWD = AREA_ADDRESS + "Interfaces/V1/RetrievePWD.aspx"; // 找回密码
	public static final String GET_GETUINFO_URL = AREA_ADDRESS + "Interfaces/V1/GetUserInfo.aspx";//会员信息
	/**
	 * Built on AREA_ADDRESS_New although its neighbours use AREA_ADDRESS.
	 */
	public static final String GET_MYCAR_URL = AREA_ADDRESS_New + "Car/GetMyCar"; // 我的车辆
	/**
	 * Resolves to exactly the same string as GET_MYCAR_URL.
	 */
	public static final String GET_MYCAR_URL1 = AREA_ADDRESS_New + "Car/GetMyCar"; // 我的车辆
	public static final String GET_CASH_URL = AREA_ADDRESS + "Interfaces/V1/TIXIAN.aspx";//提现
	public static final String GET_CARDRECODES_URL = AREA_ADDRESS + "Interfaces/V1/GetTiXianState.aspx";// 提现记录

	public static final String GET_CHANGHEAD_URL = AREA_ADDRESS + "Interfaces/V1/UpdateUserPhoto.aspx";//用户头像修改
	public static final String GET_CHANGPWD_URL = AREA_ADDRESS + "Interfaces/V1/UpdatePwd.aspx";//修改用户密码
	public static final String GET_CHANGMAIL_URL = AREA_ADDRESS + "Interfaces/V1/UpdateEmail.aspx";//会员邮箱更改
	public static final String GET_LOGOUT = AREA_ADDRESS + "Interfaces/V1/Logout.aspx";//会员退出
	public static final String GET_CAR_TYPE_URL = AREA_ADDRESS + "Interfaces/V1/GetCarByTypeName.aspx";//获取分类车辆
	public static final String GET_GETCOUPON_URL = AREA_ADDRESS + "Interfaces/V1/GetMyCoupon.aspx";//抵用券获取
	
	/**
	 * Alipay, WeChat and UnionPay each get a separate api/ route, while cash-voucher payments use
	 * api/CashPay.
	 */
	public static final String GET_ALIPAT_URL = AREA_ADDRESS_PAY + "api/OrangePay";// 支付宝支付
	public static final String GET_WECHAT_URL = AREA_ADDRESS_PAY + "api/YuerPay";// 微信支付
	public static final String GET_UPP_URL = AREA_ADDRESS_PAY + "api/UnionPay";// 银联在线
	public static final String GET_XIANJINQUAN_URL =  AREA_ADDRESS_PAY + "api/CashPay";
	/**
	 * This and the next two constants all resolve to api/GetTradeNo. Which payment channel a trade
	 * number is for must therefore come from the request body, not the URL.
	 */
	public static final String GET_WECHAT_TRADENO_URL = AREA_ADDRESS_PAY + "api/GetTradeNo";
	public static final String GET_UPP_TRADENO_URL = AREA_ADDRESS_PAY + "api/GetTradeNo";
	public static final String GET_TRADENO_URL = AREA_ADDRESS_PAY + "api/GetTradeNo";//支付宝流水号

	/**
	 * The leading slash produces a double slash after the host.
	 */
	public static final String GET_ORDER_CAR_LOCATION = AREA_ADDRESS +"/Interfaces/V1/GetMyCarLocation.aspx"; // 获取订单车辆的位置

	/**
	 * The only endpoint here ending in .ashx rather than .aspx.
	 */
	public static final String UPDATE_URL = AREA_ADDRESS + "Interfaces/V1/Update.ashx";
	
	public static final String NEWS_URL = AREA_ADDRESS + "Interfaces/V1/NewsManage.aspx"; // 最新资讯网址
	public static final String GET_MESSAGE_URL = AREA_ADDRESS + "Interfaces/V1/GetMessage.aspx"; // 消息列表
	public static final String GET_AREA_URL = AREA_ADDRESS + "Interfaces/V1/GetCity.aspx"; // 区域请求网址
	public static final String GET_ADVERTISEMENT_URL = AREA_ADDRESS + "Interfaces/V1/GetAdvertisement.aspx"; // 宣传广告请求网址
	public static final String GET_PRICE_URL = AREA_ADDRESS + "Interfaces/V1/GetPrice.aspx"; // 租车类型价格
	public static final String GET_CARGRADEBYORDERCODE_URL = AREA_ADDRESS + "Interfaces/V1/GetCarGradeByOrderCode.aspx"; // 根据订单号获取车辆等级
	
	public static final String GET_CASHCODE_URL = AREA_ADDRESS + "Interfaces/V1/BankManage.aspx"; //现金券充值
	/**
	 * Differs from GET_SITECHARGE_URL_NEW in both host and path, so which of the two a caller uses
	 * decides the back end queried.
	 */
	public static final String GET_SITECHARGE_URL = AREA_ADDRESS + "Interfaces/V1/GetSiteCharge.aspx"; //充电站点

	/**
	 * Car power and door routes. Each state query (GetAccState, GetDoorState) sits beside its
	 * commands (StartCar/StopCar, OpenDoor/CloseDoor) on the same base.
	 */
	public static final String GET_CARACCSTATE_URL = AREA_ADDRESS_New + "Car/GetAccState"; // 获取车辆电源状态
	public static final String GET_CARACCSTART_URL = AREA_ADDRESS_New + "Car/StartCar"; // 启动车辆
	public static final String GET_CARACCSTOP_URL = AREA_ADDRESS_New + "Car/StopCar"; // 停止启动车辆
	public static final String GET_CARDOORSTATE_URL = AREA_ADDRESS_New + "Car/GetDoorState"; // 获取车门状态
	public static final String GET_CloseDoor_URL = AREA_ADDRESS_New + "Car/CloseDoor"; // 关闭车门
	public static final String GET_OpenDoor_URL = AREA_ADDRESS_New + "Car/OpenDoor"; // 开启车门

	public static final String GET_CITYID_URL = AREA_ADDRESS + "Interfaces/V1/GetCityId.aspx"; //获取城市编号
	
	public static final String GRAGE_URL = AREA_ADDRESS + "Interfaces/V1/GetGrade.aspx"; //获取车辆等级信息
	
	public static final String GET_CARS_BY_RANK_URL = AREA_ADDRESS + "Interfaces/V1/GetCarType.aspx"; //按等级获取车辆
	
	public static final String GET_CARDETAIL_URL = AREA_ADDRESS + "Interfaces/V1/CarDetail.aspx";// 获取车辆信息

	/**
	 * Differs from GET_TEL_URL_NEW in host and path. The two reach separate back ends.
	 */
	public static final String GET_TEL_URL = AREA_ADDRESS + "Interfaces/V1/getTel.aspx";// 客服热线
	public static final String GET_CARS_URL = AREA_ADDRESS + "Interfaces/V1/GetCar.aspx"; //对外开放的车辆
	public static final String GET_CHARGE_XIANJINQUAN_URL = AREA_ADDRESS + "Interfaces/V1/GetCashType.aspx"; //获取现金券种类（充值）
	public static final String GET_LONG_CAR = AREA_ADDRESS + "Interfaces/V1/LongCar.aspx";//预约
	public static final String Recharge_URL = AREA_ADDRESS + "Interfaces/V1/RechargeCard.aspx";//充值卡
		
	public static final String GET_TIME_URL = AREA_ADDRESS + "Interfaces/V1/GetMaxMinutes.aspx";//最长用车时间
	
	public static final String GET_SERVER_TIME_URL = AREA_ADDRESS + "Interfaces/V1/Global.aspx";//服务器时间
	
	//下单
	public static final String GET_RETURNCAR_URL = AREA_ADDRESS + "Interfaces/V1/TheCar.aspx";//还车
	/**
	 * Take-car, order submission, QR check and return-car all live on AREA_ADDRESS under
	 * Interfaces/V1.
	 */
	public static final String GET_REVERSE_URL = AREA_ADDRESS + "Interfaces/V1/SubmitOrder.aspx"; // 下单
	public static final String GET_TACKCAR_URL = AREA_ADDRESS + "Interfaces/V1/TakeCar.aspx"; // 取车
	public static final String GET_CHECKQRCODE_URL = AREA_ADDRESS + "Interfaces/V1/CheckQRCode.aspx"; // 扫码
	public static final String GET_ORDLER_URL = AREA_ADDRESS + "Interfaces/V1/GetMyOrder.aspx"; // 订单列表
	public static final String GET_STOP_HOME_URL = AREA_ADDRESS + "Interfaces/V1/GetSite.aspx"; // 获取网点列表
	
	/**
	 * Of the three car-box commands only the start command's suffix has a leading slash, giving a
	 * double slash after the port. Lock and unlock do not.
	 */
	public static final String GET_LOCKCAR_CBF_URL = ZT_URL + "orangeCarBox/box/lockCar.do";//锁车
	public static final String GET_STARTCAR_CBF_URL = ZT_URL + "/orangeCarBox/box/startCar.do";// 开车
	public static final String GET_UNLOCKCAR_CBF_URL = ZT_URL + "orangeCarBox/box/unLockCar.do";//开锁
	public static final String GET_SPLASH_URL = AREA_ADDRESS + "/Interfaces/V1/getAdStart.aspx";// 开屏广告
	/**
	 * Plain lock and unlock go through AREA_ADDRESS .aspx pages, separate from the ZT_URL car-box
	 * commands above.
	 */
	public static final String GET_LOCKCAR_URL = AREA_ADDRESS + "Interfaces/V1/LockCar.aspx";//设防
	public static final String GET_UNLOCKCAR_URL = AREA_ADDRESS + "Interfaces/V1/UnLockCar.aspx";//撤防
		
	public static final String GET_CarIllegal_URL = AREA_ADDRESS_New + "Car/GetMyCarIllegal";// 获取车辆违章
	
	/**
	 * Status, location and lock-state queries share the Car/ controller with the FindCar and
	 * CarLocationLock commands.
	 */
	public static final String GET_GetCarStatus_URL = AREA_ADDRESS_New + "Car/GetCarStatus"; // 获取车辆的状态信息
	public static final String GET_GetCarLocation_URL = AREA_ADDRESS_New + "Car/GetCarLocation"; // 获取车辆的地理位置
	public static final String GET_GetCarLocationLockState_URL = AREA_ADDRESS_New + "Car/GetCarLocationLockState"; // 获取车辆设防状态
	/**
	 * The AirConditioning/ routes share the newer base with the Car/ routes; only the controller
	 * segment differs.
	 */
	public static final String GET_GetAirConditioningState_URL = AREA_ADDRESS_New + "AirConditioning/GetAirConditioningState"; // 获取车辆空调状态
	public static final String GET_FindCar_URL = AREA_ADDRESS_New + "Car/FindCar"; // 获取车辆寻车
	public static final String GET_InnerLoop_URL = AREA_ADDRESS_New + "AirConditioning/InnerLoop"; // 获取车辆开启内循环
	public static final String GET_TurnCold_URL = AREA_ADDRESS_New + "AirConditioning/TurnCold"; // 获取车辆开启制冷
	public static final String GET_TurnHot_URL = AREA_ADDRESS_New + "AirConditioning/TurnHot"; // 获取车辆开启制热
	public static final String GET_WindLevel_URL = AREA_ADDRESS_New + "AirConditioning/WindLevel"; // 获取车辆制冷力度
	public static final String GET_CarLocationLockOff_URL = AREA_ADDRESS_New + "Car/CarLocationLockOff"; // 获取车辆防盗及警报解锁
	public static final String GET_CarLocationLockOn_URL = AREA_ADDRESS_New + "Car/CarLocationLockOn"; // 获取车辆防盗及解锁锁死
	public static final String GET_OuterLoop_URL = AREA_ADDRESS_New + "AirConditioning/OuterLoop"; // 获取车辆开启外循环
	public static final String  GET_AirConditioningClose_URL =  AREA_ADDRESS_New + "AirConditioning/Close"; // 关闭空调
	
	/**
	 * The URL is a plain parameter, so any method can be pointed at any constant above or at
	 * another address. The method name alone does not fix the endpoint.
	 */
	void requestTimeHandler(String url, RequestParams params,
                            AsyncHttpResponseHandler responseHandler);
	
	void requestServerTime(String url, RequestParams params,
                           AsyncHttpResponseHandler responseHandler);
	
	void requestLongRentHandler(String url, RequestParams params,
                                AsyncHttpResponseHandler responseHandler);
	
	void requestCarInfoHandler(String url, RequestParams params,
                               AsyncHttpResponseHandler responseHandler);
	
	void requestMyBillHandler(String url, RequestParams params,
                              AsyncHttpResponseHandler responseHandler);
	
	void requestWithDrawCashHandler(String url, RequestParams params,
                                    AsyncHttpResponseHandler responseHandler);
	
	void requestSiteByCityHandler(String url, RequestParams params,
                                  AsyncHttpResponseHandler responseHandler);

	void requestAreaHandler(String url, RequestParams params,
                            AsyncHttpResponseHandler responseHandler);

	void requestGetVCodeHandler(String url, RequestParams params,
                             AsyncHttpResponseHandler responseHandler);

	void requestRegistHandler(String url, RequestParams params,
                              AsyncHttpResponseHandler responseHandler);

	void requestLoginHandler(String url, RequestParams params,
                             AsyncHttpResponseHandler responseHandler);

	void requestFindPwdHandler(String url, RequestParams params,
                               AsyncHttpResponseHandler responseHandler);

	void requestMycarHandler(String url, RequestParams params,
                             AsyncHttpResponseHandler responseHandler);
	
	/**
	 * Takes HttpResultHandler rather than AsyncHttpResponseHandler, so callers must supply that
	 * type. The same holds for every other declaration here that names it.
	 */
	void requestCardListHandler(String url, RequestParams params,
                                HttpResultHandler responseHandler);

	void requestNewsHandler(String url, RequestParams params,
                            AsyncHttpResponseHandler responseHandler);
	
	void requestAgreementHandler(String url, RequestParams params,
                                 HttpResultHandler responseHandler);

	void requestMessageHandler(String url, RequestParams params,
                               HttpResultHandler responseHandler);
	
	void requestRechargeCardHandler(String url, RequestParams params,
                                    AsyncHttpResponseHandler responseHandler);

	void requestAdvertisementHandler(String url, RequestParams params,
                                     HttpResultHandler responseHandler);

	void requestPriceHandler(String url, RequestParams params,
                             AsyncHttpResponseHandler responseHandler);
	
	void requestOrderHandler(String url, RequestParams params,
                             AsyncHttpResponseHandler responseHandler);

	void requestCarsHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	/**
	 * Takes a StringEntity, a prebuilt string body, instead of key/value RequestParams.
	 * requestTradeHandler and one requestSignHandler overload take the same kind of body.
	 */
	void requestXJQHandler(String url, StringEntity params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestTradeHandler(String url, StringEntity params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestCashMessageHandler(String url, RequestParams params,
			HttpResultHandler responseHandler);
	
	void requestCashCodeHandler(String url, RequestParams params,
			HttpResultHandler responseHandler);
	
	void requestChargingSiteHandler(String url, RequestParams params,
			HttpResultHandler responseHandler);
	
	void requestCarsByTypeHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestLoginOutHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	void requestUploadHeadHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestChangePwdHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestChangeMailHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestInfoSubmitHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestUpdateHandler(String url, RequestParams params,
			HttpResultHandler responseHandler);
	
	void requestSiteByAreaHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestReverseHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestCancleRentHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestRentDetailHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	void requestCarsByRankHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestScanToChargeHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestChargeXJQHandler(String url, RequestParams params,
			HttpResultHandler responseHandler);
	
	void requestScanToGetCodeHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	void requestRankHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestCIdHandler(String url, RequestParams params,
			HttpResultHandler responseHandler);
	
	void requestTelHandler(String url, RequestParams params,
			HttpResultHandler responseHandler);
	
	/**
	 * Overloaded with the next declaration. Java picks between them by the static type of the
	 * second argument, so a bare null there matches both and does not compile without a cast.
	 */
	void requestSignHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestSignHandler(String url, StringEntity params,
			AsyncHttpResponseHandler responseHandler);

	void requestReturnCarHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestDeleteCardHandler(String url, RequestParams params,
			HttpResultHandler responseHandler);
	
	void requestOrderListHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestOrdercodeHandler(String url, RequestParams params,
			HttpResultHandler responseHandler);
	
	void requestOrderCarLocation(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	/**
	 * The public modifier adds nothing, since interface methods are implicitly public and abstract
	 * like the others here.
	 */
	public void requestCouponHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestCarIllegalHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	/**
	 * Get current order
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	void requestOrderCurrentHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);


	/**
	 * Returns no value. The outcome of the take-car request is delivered only to the handler
	 * passed in.
	 */
	void requestGetCarHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);

	/**
	 * Lock and unlock are declared both here and as Cbf variants below with identical signatures.
	 * Which back end is hit depends entirely on the URL the caller passes.
	 */
	void requestLockCarHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestUnLockCarHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	/**
	 * Uses HttpResultHandler, unlike most car and order operations, which take
	 * AsyncHttpResponseHandler.
	 */
	void requestSplashHandler(String url, RequestParams params,
			HttpResultHandler responseHandler);
	
	/**
	 * Same parameter shape as requestLockCarHandler. Only the implementation and the URL given set
	 * the two apart.
	 */
	void requestLockCarCbfHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestStartCarCbfHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	void requestUnLockCarCbfHandler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
	/**
	 * Declared apart from requestMycarHandler, though both my-car constants resolve to the same
	 * URL. Any difference comes from the implementation or the handler supplied.
	 */
	void requestGetMyCar1Handler(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler);
	
}
