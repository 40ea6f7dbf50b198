/*
 * Shows and controls one car's remote state: door lock, ignition and battery charge. When the
 * fragment becomes visible, init fires three GET requests through HttpDigestClient for door state,
 * ignition state and car status. Each callback parses the JSON reply and updates the views that
 * findView looked up. The start, unlock and lock buttons send further requests, and their success
 * callbacks redraw the same views. accState links a status callback to onClick, and every reply
 * whose IsSuccess is not "true" shows its Msg in a toast.
 */
package com.orange.rentCar.mycar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.http.DigestRequestHander;
import com.orange.rentCar.http.HttpDigestClient;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCar_DC extends Fragment implements View.OnClickListener {

    /**
     * Car id sent with every request. The one-argument constructor sets it, and onCreateView reads
     * it again from the arguments bundle.
     */
    private int carId;
    private ImageView iv_carlocked;
    private LinearLayout ll_carunlocked;
    private ImageView iv_leftdoor;
    private ImageView iv_rightdoor;
    private ImageView iv_backdoor;
    private ImageView iv_unlockcar;
    private ImageView iv_lockcar;
    private ImageView iv_start;
    private ImageView iv_chargeicon;
    private TextView tv_dl;
    private ImageView iv_dl;
    /**
     * Holds the last ignition value from GetAccState, or 2 after StartCar succeeds and 0 after
     * StopCar succeeds. onClick treats exactly 2 as running, and since the field starts at 0, a
     * tap before any reply starts the car.
     */
    private int accState;
    
	public MyCar_DC() {
	}

	/**
	 * Puts the id in the arguments bundle under "carid" as well as in the field, because
	 * onCreateView reads it only from the bundle.
	 */
	public MyCar_DC(int carid) {
		this.carId = carid;
		Bundle args = new Bundle();
		args.putInt("carid", carid);
		setArguments(args);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View messageLayout = inflater.inflate(R.layout.mycar_dc,
				container, false);

		findView(messageLayout);
		// Overwrites the field with the bundled value. This reads the bundle returned by
		// getArguments(), which only the one-argument constructor fills in this class.
		carId = getArguments().getInt("carid");

		return messageLayout;
	}

    /**
     * Sends three independent asynchronous requests whose replies may arrive in any order. Door
     * state sets iv_carlocked's visibility while car status sets its image, so the two do not
     * overwrite each other. The user id goes through Integer.parseInt, which throws
     * NumberFormatException on a non-numeric id.
     */
    public void init() {
        GetDoorState(carId, Integer.parseInt(OrangeApp.getInstance().getUserID()));
        GetAccState(carId, Integer.parseInt(OrangeApp.getInstance().getUserID()));
        GetCarStatus(carId, Integer.parseInt(OrangeApp.getInstance().getUserID()));
    }
	
	private void findView(final View view) {
		iv_carlocked = (ImageView)view.findViewById(R.id.iv_carlocked);
		ll_carunlocked = (LinearLayout)view.findViewById(R.id.ll_carunlocked);
		iv_leftdoor = (ImageView)view.findViewById(R.id.iv_leftdoor);
		iv_rightdoor = (ImageView)view.findViewById(R.id.iv_rightdoor);
		iv_backdoor = (ImageView)view.findViewById(R.id.iv_backdoor);
		iv_unlockcar = (ImageView)view.findViewById(R.id.iv_unlockcar);
		iv_lockcar = (ImageView)view.findViewById(R.id.iv_lockcar);
		iv_start = (ImageView)view.findViewById(R.id.iv_start);
		iv_chargeicon = (ImageView)view.findViewById(R.id.iv_chargeicon);
		tv_dl = (TextView)view.findViewById(R.id.tv_dl);
		iv_dl = (ImageView)view.findViewById(R.id.iv_dl);
		
		// Only these three views get click handling, and the rest only display state.
		iv_start.setOnClickListener(this);
		iv_unlockcar.setOnClickListener(this);
		iv_lockcar.setOnClickListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads all three states each time the fragment becomes visible to the user, and does
		// nothing when it is hidden.
		if (getUserVisibleHint()) {
			init();
		}
	}
	
	public void GetDoorState(int carId, int userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		params.add(new BasicNameValuePair("carId", String.valueOf(carId)));
		// Sends a GET request carrying userId and carId, and only onSucess is overridden in the
		// handler passed here.
		HttpDigestClient httpDigest = new HttpDigestClient(this.getActivity(),
				"https://app.carservice.example/Car/GetDoorState", params, "get",
				new DigestRequestHander() {
					@Override
					public void onSucess(String str) {

						JSONObject jo;
						try {
							jo = new JSONObject(str);
							if (jo.getString("IsSuccess").equals("true")) {

								String doorstate = jo.getString("Data");
								// Data is a semicolon-separated string, and only positions 0, 1
								// and 4 are read. With fewer than five parts, indexing throws
								// ArrayIndexOutOfBoundsException, which the JSONException catch
								// does not handle. For example, "3;3;0;0;3" selects the locked
								// view.
								String[] doorstates = doorstate.split(";");
								// When all three read values equal "3", the locked image is shown.
								// Otherwise the unlocked layout is shown, with a door image
								// visible for each position whose value is not "3".
								if(doorstates[0].equals("3")&&doorstates[1].equals("3")&&doorstates[4].equals("3")) {
									iv_carlocked.setVisibility(View.VISIBLE);
									ll_carunlocked.setVisibility(View.GONE);
									iv_unlockcar.setImageResource(R.drawable.tab4ecarunlockdeselect2);
									iv_lockcar.setImageResource(R.drawable.tab4ecarlockselect2);
								} else {
									iv_unlockcar.setImageResource(R.drawable.tab4ecarunlockselect2);
									iv_lockcar.setImageResource(R.drawable.tab4ecarlockdeselect2);
									iv_carlocked.setVisibility(View.GONE);
									ll_carunlocked.setVisibility(View.VISIBLE);
									if(doorstates[0].equals("3")) {
										// INVISIBLE, unlike GONE, keeps the image's space in the
										// layout, so the other door images stay where they are.
										iv_leftdoor.setVisibility(View.INVISIBLE);
									} else {
										iv_leftdoor.setVisibility(View.VISIBLE);
									}
									if(doorstates[1].equals("3")) {
										iv_rightdoor.setVisibility(View.INVISIBLE);
									} else {
										iv_rightdoor.setVisibility(View.VISIBLE);
									}
									if(doorstates[4].equals("3")) {
										iv_backdoor.setVisibility(View.INVISIBLE);
									} else {
										iv_backdoor.setVisibility(View.VISIBLE);
									}
								}
								
								
							} else {
								// On a server-reported failure the Msg text is shown and all views
								// keep their previous state.
								MyToast.Toast(MyCar_DC.this.getActivity(),
										jo.getString("Msg"));
							}

						} catch (JSONException e) {
							// A malformed reply or a missing key is only logged, and the screen is
							// left unchanged.
							e.printStackTrace();
						}

					}
				});
		httpDigest.execute();
	}
	
	public void GetAccState(int carId, int userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		params.add(new BasicNameValuePair("carId", String.valueOf(carId)));
		HttpDigestClient httpDigest = new HttpDigestClient(this.getActivity(),
				"https://app.carservice.example/Car/GetAccState", params, "get",
				new DigestRequestHander() {
					@Override
					public void onSucess(String str) {

						JSONObject jo;
						try {
							jo = new JSONObject(str);
							if (jo.getString("IsSuccess").equals("true")) {
								// Stored for onClick as well as used for the icon, and any value
								// other than 2 shows the stopped icon.
								accState = jo.getInt("Data");
								if(accState==2) {
									iv_start.setImageResource(R.drawable.tab4ecarstartselect2);
								} else {
									iv_start.setImageResource(R.drawable.tab4ecarstartdeselect2);
								}
							} else {
								MyToast.Toast(MyCar_DC.this.getActivity(),
										jo.getString("Msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
		httpDigest.execute();
	}
	
	public void StartCar(int carId, int userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		params.add(new BasicNameValuePair("carId", String.valueOf(carId)));
		HttpDigestClient httpDigest = new HttpDigestClient(this.getActivity(),
				"https://app.carservice.example/Car/StartCar", params, "get",
				new DigestRequestHander() {
					@Override
					public void onSucess(String str) {

						JSONObject jo;
						try {
							jo = new JSONObject(str);
							if (jo.getString("IsSuccess").equals("true")) {
								// Sets the running state locally instead of querying again, so the
								// next tap on the start button calls StopCar.
								accState = 2;
								iv_start.setImageResource(R.drawable.tab4ecarstartselect2);
							} else {
								MyToast.Toast(MyCar_DC.this.getActivity(),
										jo.getString("Msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
		httpDigest.execute();
	}
	
	public void StopCar(int carId, int userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		params.add(new BasicNameValuePair("carId", String.valueOf(carId)));
		HttpDigestClient httpDigest = new HttpDigestClient(this.getActivity(),
				"https://app.carservice.example/Car/StopCar", params, "get",
				new DigestRequestHander() {
					@Override
					public void onSucess(String str) {

						JSONObject jo;
						try {
							jo = new JSONObject(str);
							if (jo.getString("IsSuccess").equals("true")) {
								// onClick treats 0 the same as any other value that is not 2, so
								// the next tap calls StartCar.
								accState = 0;
								iv_start.setImageResource(R.drawable.tab4ecarstartdeselect2);
							} else {
								MyToast.Toast(MyCar_DC.this.getActivity(),
										jo.getString("Msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
		httpDigest.execute();
	}
	
	public void LockCar(int carId, int userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		params.add(new BasicNameValuePair("carId", String.valueOf(carId)));
		HttpDigestClient httpDigest = new HttpDigestClient(this.getActivity(),
				"https://app.carservice.example/Car/CloseDoor", params, "get",
				new DigestRequestHander() {
					@Override
					public void onSucess(String str) {

						JSONObject jo;
						try {
							jo = new JSONObject(str);
							if (jo.getString("IsSuccess").equals("true")) {

								// Matches the locked branch of GetDoorState but leaves the door
								// images alone, since their parent layout becomes GONE.
								iv_unlockcar.setImageResource(R.drawable.tab4ecarunlockdeselect2);
								iv_lockcar.setImageResource(R.drawable.tab4ecarlockselect2);
								iv_carlocked.setVisibility(View.VISIBLE);
								ll_carunlocked.setVisibility(View.GONE);
							} else {
								MyToast.Toast(MyCar_DC.this.getActivity(),
										jo.getString("Msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
		httpDigest.execute();
	}
	
	public void UnLockCar(int carId, int userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		params.add(new BasicNameValuePair("carId", String.valueOf(carId)));
		HttpDigestClient httpDigest = new HttpDigestClient(this.getActivity(),
				"https://app.carservice.example/Car/OpenDoor", params, "get",
				new DigestRequestHander() {
					@Override
					public void onSucess(String str) {

						JSONObject jo;
						try {
							jo = new JSONObject(str);
							if (jo.getString("IsSuccess").equals("true")) {

								// Shows the unlocked layout with whatever door visibility the last
								// GetDoorState reply left.
								iv_unlockcar.setImageResource(R.drawable.tab4ecarunlockselect2);
								iv_lockcar.setImageResource(R.drawable.tab4ecarlockdeselect2);
								iv_carlocked.setVisibility(View.GONE);
								ll_carunlocked.setVisibility(View.VISIBLE);
							} else {
								MyToast.Toast(MyCar_DC.this.getActivity(),
										jo.getString("Msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
		httpDigest.execute();
	}

	public void GetCarStatus(int carId, int userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		params.add(new BasicNameValuePair("carId", String.valueOf(carId)));
		HttpDigestClient httpDigest = new HttpDigestClient(this.getActivity(),
				"https://app.carservice.example/Car/GetCarStatus", params, "get",
				new DigestRequestHander() {
					@Override
					public void onSucess(String str) {

						JSONObject jo;
						try {
							jo = new JSONObject(str);
							if (jo.getString("IsSuccess").equals("true")) {

								// Here Data is an object, not a string. CAR_ELECTRIC is read as an
								// int charge level, and isCharge further down as a flag.
								int dl = jo.getJSONObject("Data").getInt("CAR_ELECTRIC");
								SpannableString WordtoSpan = new SpannableString(String.valueOf(dl)+"%");
								float fontSize = 30.0f;    
							    int px = (int) (fontSize * (tv_dl.getResources().getDisplayMetrics().scaledDensity)+0.5f);
							    // Only the trailing "%" gets the absolute size. For dl=85 the text
							    // is "85%" and the span covers index 2 to 3, and with
							    // scaledDensity 2.0 the size is (int)(30*2.0+0.5) = 60 px.
							    WordtoSpan.setSpan(new AbsoluteSizeSpan(px), WordtoSpan.length()-1, WordtoSpan.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							    tv_dl.setText(WordtoSpan); 
							    
							    // pick the battery image whose level is closest to the charge
							    int[] dlInt = {Math.abs(0-dl), Math.abs(20-dl), Math.abs(40-dl), Math.abs(60-dl), Math.abs(80-dl), Math.abs(100-dl)};
							    // Entries line up with dlInt, so position i is the image for level
							    // 20*i.
							    int[] dlImg = {
									R.drawable.tab4ecar0,
									R.drawable.tab4ecar20,
									R.drawable.tab4ecar40,
									R.drawable.tab4ecar60,
									R.drawable.tab4ecar80,
									R.drawable.tab4ecar100,
								};
							    // The strict < keeps the first minimum, so ties go to the lower
							    // level. For dl=50 the distances are 50,30,10,10,30,50 and index
							    // 2, the 40 image, wins, while dl=70 picks the 60 image. Levels
							    // outside 0–100 pick an end image, so 130 gives the 100 image.
							    int min = dlInt[0];
							    int index = 0;
							    for(int i=0;i<dlInt.length;i++) {
							    	if(dlInt[i]<min) {
							    		min = dlInt[i];
							    		index = i;
							    	}
							    }
							    
							    iv_dl.setImageResource(dlImg[index]);
							    
							    // iv_carlocked also shows charging: this sets its image, while
							    // GetDoorState controls whether it is visible.
							    int isCharge = jo.getJSONObject("Data").getInt("isCharge");
							    
							    if(isCharge==1) {
							    	iv_chargeicon.setImageResource(R.drawable.charge);
							    	iv_carlocked.setImageResource(R.drawable.carcharge);
							    } else {
							    	iv_chargeicon.setImageResource(R.drawable.uncharge);
							    	iv_carlocked.setImageResource(R.drawable.caruncharge);
							    }
							    
							    
								
							} else {
								MyToast.Toast(MyCar_DC.this.getActivity(),
										jo.getString("Msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
		httpDigest.execute();
	}

	@Override
	public void onClick(View v) {
		// Each action uses the current carId and the user id from OrangeApp. The UI changes only
		// when a success reply arrives, so rapid taps can send several requests before anything
		// updates.
		switch(v.getId()) {
		case R.id.iv_start:
			
			// The choice rests on accState, which keeps its initial 0 until a GetAccState,
			// StartCar or StopCar reply has set it.
			if(accState==2) {
				StopCar(carId, Integer.parseInt(OrangeApp.getInstance().getUserID()));
			} else {
				StartCar(carId, Integer.parseInt(OrangeApp.getInstance().getUserID()));
			}
			break;
			
		case R.id.iv_unlockcar:
			UnLockCar(carId, Integer.parseInt(OrangeApp.getInstance().getUserID()));
			break;
			
		case R.id.iv_lockcar:
			LockCar(carId, Integer.parseInt(OrangeApp.getInstance().getUserID()));
			break;
		}
	}

}
