/*
 * Sends each of the app's server requests through one shared async HTTP client and turns each
 * response into a call on the callback the caller passed in. Every public method shows the base
 * class's loading indicator, then sends a POST or GET with the caller's form parameters or JSON
 * entity. In most methods success runs through parseContent, which hides the indicator and often
 * parses the body with Jackson into a bean, stores that bean in the OrangeDataManage singleton,
 * and then hands the raw bytes to the caller's AsyncHttpResponseHandler. Failures hide the
 * indicator and are passed on unchanged. Methods that take an HttpResultHandler get a parsed bean
 * or the body text through success, and get no call on failure.
 */
package com.orange.rentCar.http;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.AdvertisementBean;
import com.orange.rentCar.bean.AreaBean;
import com.orange.rentCar.bean.BillBean;
import com.orange.rentCar.bean.CarBean;
import com.orange.rentCar.bean.CarByRankBean;
import com.orange.rentCar.bean.CarDetailBean;
import com.orange.rentCar.bean.CarGradeByOrderCodeBean;
import com.orange.rentCar.bean.CarIllegalBean;
import com.orange.rentCar.bean.CardsListBean;
import com.orange.rentCar.bean.CardsRecodesBean;
import com.orange.rentCar.bean.ChargeSiteBean;
import com.orange.rentCar.bean.CheckQrBean;
import com.orange.rentCar.bean.CouponBean;
import com.orange.rentCar.bean.MycarBean;
import com.orange.rentCar.bean.NewsBean;
import com.orange.rentCar.bean.OrderStateBean;
import com.orange.rentCar.bean.PriceBean;
import com.orange.rentCar.bean.RankBean;
import com.orange.rentCar.bean.RentDetailBean;
import com.orange.rentCar.bean.ReturnCarBean;
import com.orange.rentCar.bean.SiteBean;
import com.orange.rentCar.bean.SystemMessageBean;
import com.orange.rentCar.bean.TimeDelayBean;
import com.orange.rentCar.bean.UpdateBean;
import com.orange.rentCar.bean.UserBean;
import com.orange.rentCar.bean.VerifyCodeBean;
import com.orange.rentCar.bean.XJQBean;
import com.orange.rentCar.qlr.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;

import org.apache.http.Header;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.entity.StringEntity;

/**
 * Concrete request layer. It takes the context and the loading-indicator calls
 * (startLoadingProgress, dismissLoadingprogress) from OHttpRequestBase and implements
 * OHttpRequestInterface, so screens call these methods rather than the HTTP client. Each method
 * returns once it has handed its request to the client. Results reach the caller only through the
 * callback it supplied, and in the AsyncHttpResponseHandler methods that store a bean, the bean is
 * stored before that callback runs.
 */
public class OHttpRequestImpl extends OHttpRequestBase implements OHttpRequestInterface {
	/**
	 * Log tag used only by the entry log lines of login, register, verification-code and the two
	 * site requests; response bodies are logged under other ad hoc tags.
	 */
	private static final String TAG = "HttpRequestImpl";
	private Context context;

	/**
	 * One client per instance, created with the object and shared by every request method below.
	 * Any setting applied to it, such as the parameter and credentials in requestGetMyCar1Handler,
	 * is applied to the same client that later requests from this instance use.
	 */
	private OAsyncHttpClient client = new OAsyncHttpClient();

	/**
	 * showLoadingBar goes to the base class through setShowLoadingProgress before any request can
	 * start, and every start and dismiss call below goes to that same base class. The context goes
	 * to the base constructor, and requests and response handlers read it back through
	 * getContext().
	 */
	public OHttpRequestImpl(Context context, boolean showLoadingBar) {
		super(context);
		super.setShowLoadingProgress(showLoadingBar);
	}

	// 登录接口
	@Override
	public void requestLoginHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Login. Posts the form parameters, parses a successful body as a UserBean and stores it
		// as the current user in OrangeDataManage before passing the raw bytes to the caller, so
		// the caller's onSuccess can already read the user from the singleton. If parsing fails,
		// the exception is printed and the caller gets neither onSuccess nor onFailure, although
		// the indicator has already been hidden.
		Log.d(TAG, "######请求登陆");
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {

			// Success is not passed to the caller here. This override only defers to the base
			// handler, and the caller is told of success in parseContent. The same split holds in
			// every method whose parseContent is not empty.
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			// On a failed request the base handler runs first, then the indicator is hidden, then
			// the caller's onFailure gets the same status, headers, body and error unchanged.
			// Every AsyncHttpResponseHandler-based method below keeps this order.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Hiding the indicator before parsing means a body that fails to parse still
				// clears it.
				dismissLoadingprogress();
				// A new ObjectMapper is made for each response; no mapper is kept between calls or
				// shared between methods.
				ObjectMapper om = new ObjectMapper();
				try {

					UserBean userBean = om.readValue(new String(responseBody),
							UserBean.class);
					// Stored before the callback, so the singleton already holds this user when
					// the caller's onSuccess runs.
					OrangeDataManage.getInstance().setUserBean(userBean);
					Log.e("tag", "------" + new String(responseBody));
					handler.onSuccess(statusCode, headers, responseBody);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}

	// 注册接口
	@Override
	public void requestRegistHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Registration. Sent as GET, unlike login. The reply is parsed as a VerifyCodeBean, the
		// same type the verification-code request uses, but it is stored through setRegitBean
		// rather than setVerifyCodeBean.
		Log.e(TAG, "######请求注册");
		startLoadingProgress();
		client.get(getContext(), url, params,
				new OAsyncHttpResponseHandler(getContext(), url, true) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody,
								error);
						dismissLoadingprogress();
						handler.onFailure(statusCode, headers, responseBody, error);
					}

					@Override
					protected void parseContent(int statusCode,
							Header[] headers, byte[] responseBody) {
						dismissLoadingprogress();
						ObjectMapper om = new ObjectMapper();
						try {

							VerifyCodeBean registBean = om.readValue(
									new String(responseBody),
									VerifyCodeBean.class);
							OrangeDataManage.getInstance().setRegitBean(
									registBean);
							// The caller is told before the body is logged. If the caller's
							// onSuccess throws, the catch prints the trace and the log line is
							// skipped.
							handler.onSuccess(statusCode, headers, responseBody);
							Log.e("tag", "------"+ new String(responseBody));
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				});
	}

	// 获取验证码的接口
	@Override
	public void requestGetVCodeHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Verification code. GET with the caller's parameters; the reply is logged, parsed as a
		// VerifyCodeBean and stored through setVerifyCodeBean before the caller's onSuccess runs.
		Log.d(TAG, "######获取验证码");
		startLoadingProgress();
		client.get(getContext(), url, params,
				new OAsyncHttpResponseHandler(getContext(), url, true) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody,
								error);
						dismissLoadingprogress();
						handler.onFailure(statusCode, headers, responseBody, error);
					}

					@Override
					protected void parseContent(int statusCode,
							Header[] headers, byte[] responseBody) {
						// Logged before anything else, so the raw body shows in the log even when
						// parsing fails below.
						Log.e("tag", "------"+ new String(responseBody));
						dismissLoadingprogress();
						ObjectMapper om = new ObjectMapper();
						try {
							VerifyCodeBean verifyCodeBean = om.readValue(
									new String(responseBody),
									VerifyCodeBean.class);
							OrangeDataManage.getInstance().setVerifyCodeBean(
									verifyCodeBean);
							handler.onSuccess(statusCode, headers, responseBody);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	// 个人信息提交接口
	@Override
	public void requestInfoSubmitHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Personal-information submit. POST with no parsing and nothing stored; the caller gets
		// the raw body and must read the outcome from it.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				// There is no parser for this try to guard. It catches only what the caller's own
				// onSuccess throws and prints it, so such an exception stops here instead of
				// reaching the HTTP handler.
				try {
					Log.e("tag", "------"+ new String(responseBody));
					handler.onSuccess(statusCode, headers, responseBody);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	// 获取站点的接口
	@Override
	public void requestSiteByAreaHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Sites by area. POST, parsed as a SiteBean and stored through setSiteBean. Unlike its
		// neighbours it never calls startLoadingProgress, and its parseContent never calls
		// dismissLoadingprogress; only onFailure hides the indicator.
		Log.d(TAG, "######获取站点");

		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				ObjectMapper om = new ObjectMapper();
				try {
					// Same bean type and setter as requestSiteByCityHandler, so responses to both
					// requests pass through the one setSiteBean call.
					SiteBean siteBean = om.readValue(new String(responseBody),
							SiteBean.class);
					OrangeDataManage.getInstance().setSiteBean(siteBean);
					handler.onSuccess(statusCode, headers, responseBody);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}
	
	
	//获取不同城市站点接口
	@Override
	public void requestSiteByCityHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Sites by city. POST with the indicator shown; the body is parsed as a SiteBean, stored,
		// passed to the caller, and only then logged.
		Log.d(TAG, "######获取区域");

		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {

					SiteBean siteBean = om.readValue(new String(responseBody),
							SiteBean.class);
					OrangeDataManage.getInstance().setSiteBean(siteBean);
					handler.onSuccess(statusCode, headers, responseBody);
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}

	// 获取month区域的接口
	@Override
	public void requestAreaHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Area list. POST, parsed as an AreaBean and stored with setAreaBean before the caller is
		// told. Here the indicator is hidden only after the caller's onSuccess returns, not before
		// parsing as in most methods.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				ObjectMapper om = new ObjectMapper();
				try {

					AreaBean areaBean = om.readValue(new String(responseBody),
							AreaBean.class);
					OrangeDataManage.getInstance().setAreaBean(areaBean);
					handler.onSuccess(statusCode, headers, responseBody);
					dismissLoadingprogress();
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					// When parsing fails the caller still gets onSuccess with the raw body, but
					// setAreaBean and dismissLoadingprogress were skipped. For example, a non-JSON
					// body makes readValue throw, control jumps here, the caller's handler sees
					// the server's status and that body, the indicator stays up, and the
					// singleton's area data is left as it was.
					handler.onSuccess(statusCode, headers, responseBody);
				}
			}

		});
	}

	// 根据筛选条件获取的车型数据
	@Override
	public void requestCarsByRankHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Cars filtered by rank criteria. POST; the body is logged, parsed as a CarByRankBean,
		// stored through setCarByRankBean and then passed to the caller.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The body is logged here and again after the callback at the end of the try. The
				// second log line is skipped when parsing or the callback throws.
				Log.e("tag", "------"+ new String(responseBody));
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {

					CarByRankBean carByRankBean = om.readValue(new String(
							responseBody), CarByRankBean.class);
					OrangeDataManage.getInstance().setCarByRankBean(
							carByRankBean);
					handler.onSuccess(statusCode, headers, responseBody);
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 根据类型获取车型数据
	@Override
	public void requestCarsByTypeHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Cars by type. Same flow, bean type and setter as requestCarsByRankHandler, so both
		// requests feed setCarByRankBean and differ only in the URL and parameters the caller
		// supplies.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("tag", "------"+ new String(responseBody));
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {

					CarByRankBean carByRankBean = om.readValue(new String(
							responseBody), CarByRankBean.class);
					OrangeDataManage.getInstance().setCarByRankBean(
							carByRankBean);
					handler.onSuccess(statusCode, headers, responseBody);
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	// 获取RANK区域的接口
	@Override
	public void requestRankHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Rank options. POST, parsed as a RankBean, stored through setRankBean, then passed to the
		// caller and logged.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {

					RankBean rankBean = om.readValue(new String(responseBody),
							RankBean.class);
					OrangeDataManage.getInstance().setRankBean(rankBean);
					handler.onSuccess(statusCode, headers, responseBody);
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}

	
	//获取价格信息的接口
	@Override
	public void requestPriceHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Price information. POST, parsed as a PriceBean and stored through setPriceBean before
		// the caller's onSuccess. A parse failure is printed and the caller gets no call.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {

					PriceBean priceBean = om.readValue(new String(responseBody),
							PriceBean.class);
					OrangeDataManage.getInstance().setPriceBean(priceBean);
					handler.onSuccess(statusCode, headers, responseBody);
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}
	
	
	
	// 获取车型数据
	@Override
	public void requestCarsHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Car models. POST; the body is logged, parsed as a CarBean and stored through setCarBean
		// before it is passed on.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("tag", "------"+ new String(responseBody));
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {

					CarBean carBean = om.readValue(new String(responseBody),
							CarBean.class);
					OrangeDataManage.getInstance().setCarBean(carBean);
					handler.onSuccess(statusCode, headers, responseBody);
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	// 车辆详情
	@Override
	public void requestCarInfoHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Car detail. POST, parsed as a CarDetailBean, stored through setCarDetailBean, then
		// passed to the caller.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("tag", "------"+ new String(responseBody));
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {

					CarDetailBean carDetailBean = om.readValue(new String(
							responseBody), CarDetailBean.class);
					OrangeDataManage.getInstance().setCarDetailBean(
							carDetailBean);
					handler.onSuccess(statusCode, headers, responseBody);
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 选择取车时间后延查询接口
	@Override
	public void requestTimeHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Check that postpones the chosen pick-up time. POST; the reply is parsed as a
		// TimeDelayBean and stored whenever it parses, but the caller is called back only when its
		// isSuccess value is the string "true".
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("tag", "------"+ new String(responseBody));
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {

					TimeDelayBean timeDelayBean = om.readValue(new String(
							responseBody), TimeDelayBean.class);
					OrangeDataManage.getInstance().setTimeDelayBean(
							timeDelayBean);
					// Exact, case-sensitive string match. "true" goes on to onSuccess; "false",
					// "TRUE" or any other value stores the bean, logs, and leaves the caller with
					// no call at all, with the indicator already hidden. A null isSuccess throws
					// here and the catch prints it, with the same result for the caller.
					if (timeDelayBean.getIsSuccess().equals("true")) {
						handler.onSuccess(statusCode, headers, responseBody);
					}
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 接口 立即取车时间后延查询接口
	@Override
	public void requestReverseHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Postponement check for immediate pick-up. POST with no parsing; the caller gets the raw
		// body whatever it contains, unlike requestTimeHandler, which filters on isSuccess.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("tag", "------"+ new String(responseBody));
				dismissLoadingprogress();
				handler.onSuccess(statusCode, headers, responseBody);
			}
		});
	}

	// 预定车辆的接口
	@Override
	public void requestOrderHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Reservation. POST, parsed as an OrderStateBean, stored through setOrderStateBean, then
		// passed to the caller. The current-order and order-list requests parse the same type but
		// each stores it through its own setter.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("tag", "------"+ new String(responseBody));
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {
					OrderStateBean orderStateBean = om.readValue(new String(
							responseBody), OrderStateBean.class);
					OrangeDataManage.getInstance().setOrderStateBean(
							orderStateBean);
					handler.onSuccess(statusCode, headers, responseBody);
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 从服务器获取验证码接口
	@Override
	public void requestScanToGetCodeHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Code fetched from the server after a scan. POST; the body is logged, parsed as a
		// CheckQrBean and stored through setCheckQrBean before the caller is told.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("ssss", new String(responseBody));
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {
					CheckQrBean checkQrBean = om.readValue(new String(
							responseBody), CheckQrBean.class);
					OrangeDataManage.getInstance().setCheckQrBean(checkQrBean);
					handler.onSuccess(statusCode, headers, responseBody);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}

	// 取车的接口
	@Override
	public void requestGetCarHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Pick-up. POST; the raw body is logged and passed on without parsing, so the caller
		// decides from the body whether the pick-up worked.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The body is decoded with the platform default charset for the log only; the
				// caller gets the original bytes.
				Log.e("取车", new String(responseBody));
				dismissLoadingprogress();
				handler.onSuccess(statusCode, headers, responseBody);

			}

		});

	}

	// 锁车的接口
	@Override
	public void requestLockCarHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Lock. Same raw pass-through flow as pick-up, with the body logged at info level.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("锁车", new String(responseBody));
				dismissLoadingprogress();
				handler.onSuccess(statusCode, headers, responseBody);

			}

		});

	}

	// 开锁的接口
	@Override
	public void requestUnLockCarHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Unlock. Same raw pass-through flow as lock; nothing is parsed or stored.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.i("开锁", new String(responseBody));
				dismissLoadingprogress();
				handler.onSuccess(statusCode, headers, responseBody);

			}

		});

	}

	// 还车的接口
	@Override
	public void requestReturnCarHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Return. POST, parsed as a ReturnCarBean and stored through setReturnCarBean before it is
		// passed to the caller.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {
					// Logged inside the try after the indicator is hidden, so the body appears in
					// the log even when the parse below fails.
					Log.i("还车", new String(responseBody));
					ReturnCarBean returnCarBean = om.readValue(new String(
							responseBody), ReturnCarBean.class);
					OrangeDataManage.getInstance().setReturnCarBean(
							returnCarBean);
					handler.onSuccess(statusCode, headers, responseBody);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}

	// 租用详情
	@Override
	public void requestRentDetailHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Rental detail. POST, parsed as a RentDetailBean, stored through setRentDetailBean, then
		// passed to the caller.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("tag", "------"+ new String(responseBody));
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {

					RentDetailBean rentDetailBean = om.readValue(new String(
							responseBody), RentDetailBean.class);
					OrangeDataManage.getInstance().setRentDetailBean(
							rentDetailBean);
					handler.onSuccess(statusCode, headers, responseBody);
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 取消订单接口
	@Override
	public void requestCancleRentHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Order cancellation. POST, logged and passed on raw. Nothing is stored, so the order
		// beans kept in OrangeDataManage are not changed by this call.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("tag", "------"+ new String(responseBody));
				dismissLoadingprogress();
				handler.onSuccess(statusCode, headers, responseBody);
			}
		});
	}

	// 获取服务器时间
	@Override
	public void requestServerTime(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Server time. POST; the raw body goes straight to the caller with no logging or parsing,
		// and the caller reads the time from it.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				handler.onSuccess(statusCode, headers, responseBody);
			}
		});
	}

	
	// 当前订单接口
	@Override
	public void requestOrderCurrentHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Current order. POST, parsed as an OrderStateBean and stored through setOrderCurrent, a
		// separate setter from the setOrderStateBean call made on reservation.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("tag", "------"+ new String(responseBody));
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {

					OrderStateBean orderCurrentBean = om.readValue(new String(
							responseBody), OrderStateBean.class);
					OrangeDataManage.getInstance().setOrderCurrent(
							orderCurrentBean);
					handler.onSuccess(statusCode, headers, responseBody);
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	
	// 订单列表接口
	@Override
	public void requestOrderListHandler(String url,
			RequestParams params, final AsyncHttpResponseHandler handler) {

		// Order list. Also parsed as an OrderStateBean and stored through setOrderList, so the
		// list reply is read with the same type as a single order state.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("tag", "------"+ new String(responseBody));
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {

					OrderStateBean orderListBean = om.readValue(new String(
							responseBody), OrderStateBean.class);
					OrangeDataManage.getInstance().setOrderList(orderListBean);
					handler.onSuccess(statusCode, headers, responseBody);
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	// 修改密码接口
	@Override
	public void requestChangePwdHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Password change. POST with the raw body passed on. The indicator is hidden inside the
		// try before the caller runs, and an exception from the caller is caught and printed.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					dismissLoadingprogress();
					Log.e("tag", "------"+ new String(responseBody));
					handler.onSuccess(statusCode, headers, responseBody);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	// 邮箱变更接口
	@Override
	public void requestChangeMailHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Email change. Same raw flow as the password change, except that the body is logged
		// before the indicator is hidden.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					Log.e("tag", "------"+ new String(responseBody));
					dismissLoadingprogress();
					handler.onSuccess(statusCode, headers, responseBody);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	// 上传头像的接口
	@Override
	public void requestUploadHeadHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Avatar upload. POST with whatever the caller put in the RequestParams; the reply is
		// passed on raw after the indicator is hidden.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					dismissLoadingprogress();
					Log.e("tag", "------"+ new String(responseBody));
					handler.onSuccess(statusCode, headers, responseBody);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	 // 抵用券的接口
	 @Override
	 public void requestCouponHandler(String url, RequestParams params,
	 final AsyncHttpResponseHandler handler) {
	 // Coupons. POST; the body is logged, parsed as a CouponBean, stored through setCouponBean,
	 // then passed to the caller.
	 startLoadingProgress();
	 client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
	 getContext(), url, true) {
	 @Override
	 public void onSuccess(int statusCode, Header[] headers,
	 byte[] responseBody) {
	 super.onSuccess(statusCode, headers, responseBody);
	
	 }
	
	 @Override
	 public void onFailure(int statusCode, Header[] headers,
	 byte[] responseBody, Throwable error) {
	 super.onFailure(statusCode, headers, responseBody, error);
	 dismissLoadingprogress();
	 	handler.onFailure(statusCode, headers, responseBody, error);
	 }
	
	 @Override
	 protected void parseContent(int statusCode, Header[] headers,
	 byte[] responseBody) {
	 Log.e("tag", "------"+ new String(responseBody));
	 dismissLoadingprogress();
	 ObjectMapper om = new ObjectMapper();
	 try {
	
	 CouponBean couponBean = om.readValue(new String(
	 responseBody), CouponBean.class);
	 OrangeDataManage.getInstance().setCouponBean(couponBean);
	 handler.onSuccess(statusCode, headers, responseBody);
	 Log.e("tag", "------"+ new String(responseBody));
	 } catch (Exception e) {
	 e.printStackTrace();
	 }
	
	 }
	
	 });
	 }
	
	// 我的爱车接口
	@Override
	public void requestMycarHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// The user's cars. POST, parsed as a MycarBean and stored through setMycarBean before it
		// is passed on.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("tag", "------"+ new String(responseBody));
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {

					MycarBean mycarBean = om.readValue(new String(responseBody),
							MycarBean.class);
					OrangeDataManage.getInstance().setMycarBean(mycarBean);
					handler.onSuccess(statusCode, headers, responseBody);
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}
	
	
	// 合同流式文档接口
	@Override
	public void requestSignHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Contract document request with form parameters. The indicator is started here; on
		// failure it is hidden and the caller's onFailure runs.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] binaryData) {
				super.onSuccess(statusCode, headers, binaryData);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] binaryData, Throwable error) {
				super.onFailure(statusCode, headers, binaryData, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, binaryData, error);
			}

			// parseContent is empty, so the caller's handler is never invoked on success, and
			// after a successful response the indicator is not hidden by this class.
			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] binaryData) {

			}
		});

	}
	
	// 支付宝交易接口
	@Override
	public void requestSignHandler(String url, StringEntity entity,
			final AsyncHttpResponseHandler handler) {
		// Overload taking a StringEntity. The entity is sent as the request body with content type
		// application/json. Success is handled in onSuccess rather than parseContent: the
		// indicator is hidden and the raw bytes go straight to the caller.
		startLoadingProgress();
		client.post(getContext(), url, entity, "application/json",
				new OAsyncHttpResponseHandler(getContext(), url, true) {
					// The base onSuccess runs after the marker log and before the caller, and the
					// caller gets the bytes unparsed.
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] binaryData) {
						Log.e("tag", "-----支付宝----1-------");
						super.onSuccess(statusCode, headers, binaryData);
						dismissLoadingprogress();
						handler.onSuccess(statusCode, headers, binaryData);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] binaryData, Throwable error) {
						super.onFailure(statusCode, headers, binaryData, error);
						dismissLoadingprogress();
						handler.onFailure(statusCode, headers, binaryData, error);
					}

					// Left empty; success reaches the caller from onSuccess above.
					@Override
					protected void parseContent(int statusCode,
							Header[] headers, byte[] binaryData) {

					}
				});

	}
      //消息接口 ：
	@Override
	public void requestNewsHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Messages. POST; the body is logged, parsed as a NewsBean and stored through setNewsBean
		// before the caller's onSuccess.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("ssss", new String(responseBody));
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {

					NewsBean newsBean = om.readValue(new String(responseBody),
							NewsBean.class);
					OrangeDataManage.getInstance().setNewsBean(newsBean);
					handler.onSuccess(statusCode, headers, responseBody);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}
	
	//获取我的账单的接口
	@Override
	public void requestMyBillHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Bills. POST; the indicator is hidden and the body logged before it is parsed as a
		// BillBean, which is stored through setBillBean and then passed to the caller.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				

			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				Log.e("返回值", new String(responseBody));
				ObjectMapper om = new ObjectMapper();
				try {
					BillBean billBean = om.readValue(new String(responseBody),
							BillBean.class);
					OrangeDataManage.getInstance().setBillBean(billBean);
					handler.onSuccess(statusCode, headers, responseBody);		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});	
	}
	
	//支付宝交易接口
	@Override
	public void requestTradeHandler(String url, StringEntity entity,
			final AsyncHttpResponseHandler handler) {
		// Trade request. JSON entity POST with the same shape as the entity overload of
		// requestSignHandler, except that the response body is also logged after the base
		// onSuccess.
		startLoadingProgress();
		client.post(getContext(), url, entity, "application/json",
				new OAsyncHttpResponseHandler(getContext(), url, true) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] binaryData) {
						Log.e("tag", "-----支付宝----1-------");
						super.onSuccess(statusCode, headers, binaryData);
						// Decoded with the default charset only for the log; the caller still gets
						// the original byte array.
						Log.e("支付宝", new String(binaryData));
						dismissLoadingprogress();
						handler.onSuccess(statusCode, headers, binaryData);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] binaryData, Throwable error) {
						super.onFailure(statusCode, headers, binaryData, error);
						dismissLoadingprogress();
						handler.onFailure(statusCode, headers, binaryData, error);
					}

					// Left empty; success reaches the caller from onSuccess above.
					@Override
					protected void parseContent(int statusCode,
							Header[] headers, byte[] binaryData) {

					}
				});
		
	}

	
	//退出登陆
	@Override
	public void requestLoginOutHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Logout. POST with the raw body passed on. Nothing in OrangeDataManage is cleared by this
		// method.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				handler.onSuccess(statusCode, headers, responseBody);

			}
		});
	}

	// 长租预定详情接口
	@Override
	public void requestLongRentHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Long-term rental reservation detail. POST; the raw body is passed on with no logging or
		// parsing.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				handler.onSuccess(statusCode, headers, responseBody);
			}
		});
	}
	
	/**
	 * Password recovery. POST; the raw body goes to the caller after the indicator is hidden.
	 */
	@Override
	public void requestFindPwdHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				handler.onSuccess(statusCode, headers, responseBody);

			}
		});
	}
	
	
	//余额提现接口
	@Override
	public void requestWithDrawCashHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Balance withdrawal. POST; the raw body is passed on and the caller reads the result from
		// it.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				handler.onSuccess(statusCode, headers, responseBody);
			}
		});
	}
	
	
	//卡密接口
	@Override
	public void requestCashCodeHandler(String url, RequestParams params,
			final HttpResultHandler handler) {
		// Card-code request. Methods from here on mostly take an HttpResultHandler rather than an
		// AsyncHttpResponseHandler. It gets the body decoded as a String through success, and
		// nothing on failure, because onFailure only hides the indicator.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			// The caller is not told of the failure; only the base handler runs and the indicator
			// is hidden.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				// new String(byte[]) decodes with the platform default charset; the caller gets
				// the whole body text, not a parsed object.
				handler.success(new String(responseBody));
			}
		});
	}

	
	//加值卡列表接口
	@Override
	public void requestCardListHandler(String url, RequestParams params,
			final HttpResultHandler handler) {
		// Stored-value card list. Parsed as a CardsListBean and passed straight to success. Unlike
		// the AsyncHttpResponseHandler methods, nothing is stored in OrangeDataManage, so the
		// callback argument is the only place the result goes. A parse failure is printed and
		// success is never called.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				Log.e("返回值", new String(responseBody));
				ObjectMapper om = new ObjectMapper();
				try {
					CardsListBean cardsBean = om.readValue(new String(responseBody),
							CardsListBean.class);
					handler.success(cardsBean);		
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			
		});
	}
    
	
	//删除加值卡接口
	@Override
	public void requestDeleteCardHandler(String url, RequestParams params,
			final HttpResultHandler handler) {
		// Card deletion. The body is logged and passed to success as a String without parsing.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				Log.e("返回值", new String(responseBody));
				handler.success(new String(responseBody));
			}
		});
	}
	
	//充值记录列表接口
	@Override
	public void requestCashMessageHandler(String url, RequestParams params,
			final HttpResultHandler handler) {
		// Recharge records. The body is logged, parsed as a CardsRecodesBean and passed to
		// success; it is not stored.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				Log.e("返回值", new String(responseBody));
				ObjectMapper om = new ObjectMapper();
				try {
					CardsRecodesBean cardRecodesBean = om.readValue(new String(responseBody),
							CardsRecodesBean.class);
					handler.success(cardRecodesBean);		
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			
		});
	}
	
	
	//获取系统消息接口
	@Override
	public void requestMessageHandler(String url, RequestParams params,
			final HttpResultHandler handler) {
		// System messages. The body is logged, parsed as a SystemMessageBean and passed to
		// success; it is not stored.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				Log.e("返回值", new String(responseBody));
				ObjectMapper om = new ObjectMapper();
				try {
					SystemMessageBean systemMessageBean = om.readValue(new String(responseBody),
							SystemMessageBean.class);
					handler.success(systemMessageBean);		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
	}
	
	//充电站点接口
	@Override
	public void requestChargingSiteHandler(String url, RequestParams params,
			final HttpResultHandler handler) {
		// Charging sites. Sent as GET, unlike the nearby HttpResultHandler methods; parsed as a
		// ChargeSiteBean and passed to success.
		startLoadingProgress();
		client.get(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				Log.e("返回值", new String(responseBody));
				ObjectMapper om = new ObjectMapper();
				try {
					ChargeSiteBean chargeSiteBean = om.readValue(new String(responseBody),
							ChargeSiteBean.class);
					handler.success(chargeSiteBean);		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
	}

	//获取订单车辆等级接口
	@Override
	public void requestOrdercodeHandler(String url, RequestParams params,
			final HttpResultHandler handler) {
		// Car grade for an order. Parsed as a CarGradeByOrderCodeBean and passed to success; a
		// parse failure means no callback.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				Log.e("返回值", new String(responseBody));
				ObjectMapper om = new ObjectMapper();
				try {
					CarGradeByOrderCodeBean carGradeByOrderCodeBean = om.readValue(new String(responseBody),
							CarGradeByOrderCodeBean.class);
					handler.success(carGradeByOrderCodeBean);		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
	}
	
	
	//获取客服电话接口
	@Override
	public void requestCIdHandler(String url, RequestParams params,
			final HttpResultHandler handler) {
		// Customer-service phone lookup. The body is passed to success as a String. This and every
		// later HttpResultHandler request build the response handler with false as its third
		// argument, where the methods above pass true.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, false) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				Log.e("返回值", new String(responseBody));
				handler.success(new String(responseBody));		
			}
			
		});
	}

	//免责声明接口
	@Override
	public void requestAgreementHandler(String url, RequestParams params,
			final HttpResultHandler handler) {
		// Disclaimer text. The body is logged and passed to success as a String.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, false) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				Log.e("返回值", new String(responseBody));
				handler.success(new String(responseBody));		
			}
			
		});
	}
	

	//现金券
	@Override
	public void requestChargeXJQHandler(String url, RequestParams params,
			final HttpResultHandler handler) {
		// Cash vouchers. Parsed as an XJQBean and passed to success; a parse failure leaves the
		// caller without a callback.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, false) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				Log.e("返回值", new String(responseBody));
				ObjectMapper om = new ObjectMapper();
				try {
					XJQBean mXJQBean = om.readValue(new String(responseBody),
							XJQBean.class);
					handler.success(mXJQBean);		
				} catch (Exception e) {
					e.printStackTrace();
				}
					
			}
		});
	}

	//现金券支付
	@Override
	public void requestXJQHandler(String url, StringEntity entity,
			final AsyncHttpResponseHandler handler) {
		// Cash-voucher payment. Takes an AsyncHttpResponseHandler and a JSON entity, and the
		// caller gets the raw bytes from onSuccess after the indicator is hidden.
		startLoadingProgress();
		// This follows the requestTradeHandler pattern: JSON body, handling in onSuccess.
		client.post(getContext(), url, entity, "application/json",
				new OAsyncHttpResponseHandler(getContext(), url, true) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] binaryData) {
						// Logged twice: a fixed marker before the base onSuccess, then the same
						// marker with the decoded body after it.
						Log.e("tag", "-----现金券----1-------");
						super.onSuccess(statusCode, headers, binaryData);
						Log.e("现金券", "-----现金券----1-------"+new String(binaryData));
						dismissLoadingprogress();
						handler.onSuccess(statusCode, headers, binaryData);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] binaryData, Throwable error) {
						super.onFailure(statusCode, headers, binaryData, error);
						dismissLoadingprogress();
						handler.onFailure(statusCode, headers, binaryData, error);
					}

					@Override
					protected void parseContent(int statusCode,
							Header[] headers, byte[] binaryData) {

					}
				});
		
	}
	
	
	//拨打电话接口
	@Override
	public void requestTelHandler(String url, RequestParams params,
			final HttpResultHandler handler) {
		// Call request. GET; the body is logged and passed to success as a String.
		startLoadingProgress();
		client.get(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, false) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				Log.e("返回值", new String(responseBody));
				handler.success(new String(responseBody));		
			}
		});
	}
	
	@Override
	public void requestSplashHandler(String url, RequestParams params,
			HttpResultHandler handler) {
		
	}
	
	//开机广告接口
	@Override
	public void requestAdvertisementHandler(String url, RequestParams params,
			final HttpResultHandler handler) {
		// Launch advertisement. Parsed as an AdvertisementBean and passed to success; the body is
		// not logged.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, false) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {
					AdvertisementBean adb = om.readValue(new String(responseBody),
							AdvertisementBean.class);
					handler.success(adb);		
				} catch (Exception e) {
					// A body that does not parse as an AdvertisementBean is printed here and the
					// caller gets no call.
					e.printStackTrace();
				}
			}
		});
	}
	
	
	//版本更新接口
	@Override
	public void requestUpdateHandler(String url, RequestParams params,
			final HttpResultHandler handler) {
		// Version update check. Parsed as an UpdateBean and passed to success; a failed request or
		// parse gives the caller no call.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, false) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {
					UpdateBean updateBean = om.readValue(new String(responseBody),
							UpdateBean.class);
					handler.success(updateBean);		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//充值接口
	@Override
	public void requestRechargeCardHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Recharge. POST; the reply is parsed as a UserBean and passed to the same setUserBean
		// that login uses, before the caller's onSuccess runs.
		startLoadingProgress();
		client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {
					UserBean userBean = om.readValue(new String(responseBody),
							UserBean.class);
					OrangeDataManage.getInstance().setUserBean(userBean);
					Log.e("tag", "------"+ new String(responseBody));
					handler.onSuccess(statusCode, headers, responseBody);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}
	
	// 获取违章信息接口
	@Override
	public void requestCarIllegalHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {

		// Traffic violations. GET; the body is logged, parsed as a CarIllegalBean, stored through
		// setCarIllegalBean, then passed to the caller.
		startLoadingProgress();
		client.get(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("tag", "------"+ new String(responseBody));
				dismissLoadingprogress();
				ObjectMapper om = new ObjectMapper();
				try {
					CarIllegalBean carIllegalBean = om.readValue(new String(responseBody),
							CarIllegalBean.class);
					OrangeDataManage.getInstance().setCarIllegalBean(carIllegalBean);
					handler.onSuccess(statusCode, headers, responseBody);
					Log.e("tag", "------"+ new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}
	
	// 初始化充电二维码获取车辆信息接口
	@Override
	public void requestScanToChargeHandler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		// Vehicle information for a charging QR code. GET; the raw body is passed on with no
		// logging or parsing.
		startLoadingProgress();
		client.get(getContext(), url, params, new OAsyncHttpResponseHandler(
				getContext(), url, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				dismissLoadingprogress();
				handler.onFailure(statusCode, headers, responseBody, error);
			}

			@Override
			protected void parseContent(int statusCode, Header[] headers,
					byte[] responseBody) {
				dismissLoadingprogress();
				handler.onSuccess(statusCode, headers, responseBody);

			}

		});

	}
	/**
	 * GET with Digest-scheme credentials. The URL is parsed to scope the credentials, the user
	 * name and password are read from string resources, the shared client is set up, and then the
	 * request is sent and the raw reply passed on.
	 */
	@Override
	public void requestGetMyCar1Handler(String url, RequestParams params,
			final AsyncHttpResponseHandler handler) {
		startLoadingProgress();
		// Precondition: url must be a valid URI. The getHost and getPort calls below dereference
		// serverURI, which stays null if parsing fails.
		URI serverURI = null;
		try {
			serverURI = new URI(url);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		
		// Digest 认证凭据
		Credentials creds = new UsernamePasswordCredentials(getContext().getString(R.string.mycar_digest_user),getContext().getString(R.string.mycar_digest_password));
		
		// Sets a parameter named "Digest" on the underlying client's params. Because client is
		// shared, the parameter stays on it for every later request this instance sends.
		client.getHttpClient().getParams()
		.setParameter("Digest", Collections.singleton("Digest"));
		
		// The scope is host, port, realm and scheme. getPort returns -1 when the URL has no
		// explicit port, and AuthScope treats -1 as any port; with an explicit port of 8080 the
		// credentials apply to that host at 8080 only. The credentials match only a challenge
		// whose realm equals the literal given here.
		client.setCredentials(new AuthScope(serverURI.getHost(), serverURI.getPort(),"realm.example", "Digest"), creds);
		
		// Sent as GET after the credentials are set; success passes the raw body on after the
		// indicator is hidden.
		client.get(getContext(), url, params,
				new OAsyncHttpResponseHandler(getContext(), url, true) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						super.onSuccess(statusCode, headers, responseBody);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody,
								error);
						dismissLoadingprogress();
						handler.onFailure(statusCode, headers, responseBody, error);
					}

					@Override
					protected void parseContent(int statusCode,
							Header[] headers, byte[] responseBody) {
						dismissLoadingprogress();
						handler.onSuccess(statusCode, headers, responseBody);
					}

				});
		
		
	}
	
	// 初始化充电二维码获取扫码接口
		@Override
		public void requestUnLockCarCbfHandler(String url, RequestParams params,
				final AsyncHttpResponseHandler handler) {
			// Unlock in the charging flow after a QR scan. POST; the body is logged under the same
			// tag as pick-up and passed on raw.
			startLoadingProgress();
			client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
					getContext(), url, true) {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					super.onSuccess(statusCode, headers, responseBody);

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					super.onFailure(statusCode, headers, responseBody, error);
					dismissLoadingprogress();
					handler.onFailure(statusCode, headers, responseBody, error);
				}

				@Override
				protected void parseContent(int statusCode, Header[] headers,
						byte[] responseBody) {
					Log.e("取车", new String(responseBody));
					dismissLoadingprogress();
					handler.onSuccess(statusCode, headers, responseBody);

				}

			});

		}

		//充电还车接口
		@Override
		public void requestLockCarCbfHandler(String url, RequestParams params,
				final AsyncHttpResponseHandler handler) {
			// Return in the charging flow. POST; the body is logged and passed on raw, with
			// nothing parsed or stored.
			startLoadingProgress();
			client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
					getContext(), url, true) {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					super.onSuccess(statusCode, headers, responseBody);

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					super.onFailure(statusCode, headers, responseBody, error);
					dismissLoadingprogress();
					handler.onFailure(statusCode, headers, responseBody, error);
				}

				@Override
				protected void parseContent(int statusCode, Header[] headers,
						byte[] responseBody) {
					Log.e("还车", new String(responseBody));
					dismissLoadingprogress();
					handler.onSuccess(statusCode, headers, responseBody);

				}

			});

		}
		
		//申请充电接口
		@Override
		public void requestStartCarCbfHandler(String url, RequestParams params,
				final AsyncHttpResponseHandler handler) {
			// Charging request. POST; the body is logged and passed on raw to the caller.
			startLoadingProgress();
			client.post(getContext(), url, params, new OAsyncHttpResponseHandler(
					getContext(), url, true) {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					super.onSuccess(statusCode, headers, responseBody);

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					super.onFailure(statusCode, headers, responseBody, error);
					dismissLoadingprogress();
					handler.onFailure(statusCode, headers, responseBody, error);
				}

				@Override
				protected void parseContent(int statusCode, Header[] headers,
						byte[] responseBody) {
					Log.e("启动车辆", new String(responseBody));
					dismissLoadingprogress();
					handler.onSuccess(statusCode, headers, responseBody);

				}

			});

		}
		
		//获取车辆信息接口
		@Override
		public void requestOrderCarLocation(String url, RequestParams params,
				final AsyncHttpResponseHandler handler) {
			// Vehicle information for an order. GET; the body is logged and passed on raw without
			// parsing or storing.
			startLoadingProgress();
			client.get(getContext(), url, params, new OAsyncHttpResponseHandler(
					getContext(), url, true) {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					super.onSuccess(statusCode, headers, responseBody);

				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					super.onFailure(statusCode, headers, responseBody, error);
					dismissLoadingprogress();
					handler.onFailure(statusCode, headers, responseBody, error);
				}

				@Override
				protected void parseContent(int statusCode, Header[] headers,
						byte[] responseBody) {
					Log.e("请求车辆信息", new String(responseBody));
					dismissLoadingprogress();
					handler.onSuccess(statusCode, headers, responseBody);

				}

			});

		}
		
}
