/*
 * Runs one HTTP request with digest authentication on a background thread and hands the response
 * text to a DigestRequestHander on the UI thread. onPreExecute shows a progress dialog,
 * doInBackground picks Get or Post from the type string, and onPostExecute dismisses the dialog
 * and passes on the result, even when it is the fallback error text. Get appends the URL-encoded
 * parameters to the URL, then executes through a client from getApacheHttpClient on API 23 and
 * above, or through the DefaultHttpClient field below that, with credentials read from string
 * resources. Both clients are shut down or closed after the request.
 */
package com.orange.rentCar.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.CustomProgress;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthSchemeProvider;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.impl.auth.DigestSchemeFactory;
import org.apache.http.impl.auth.DigestSchemeFactoryHC4;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpDigestClient extends AsyncTask<Void, Integer, String> {
	private String _url;
	private List<NameValuePair> _params;
	private String _type;
	private Context _context;
	private DigestRequestHander _handler; 
	
    private CustomProgress progDialog;
	/**
	 * Client for devices below API 23; its connection manager is shut down after every Get, so an
	 * instance serves a single request, matching AsyncTask's single execution.
	 */
	private DefaultHttpClient httpClient = new DefaultHttpClient();
	
	public HttpDigestClient(Context context, String url, List<NameValuePair> params, String type,DigestRequestHander handler){
        //基本参数设置
        httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
        
    	this._context = context;
    	this._url = url;
    	this._handler = handler;
    	this._params = params;
    	this._type = type;
	}
	
	// 异步加载完成后
	public void OnSucess(DigestRequestHander handler, String result) {
		// Receives whatever Get or Post returned, including the fallback message after an
		// exception.
		handler.onSucess(result);			
	}
	
    private void  showProgressDialog(){
        if (progDialog == null)
            progDialog = CustomProgress.show(_context, "", false, null);
        else
        	progDialog.show();
    }
    /**
     * Dropping the reference makes the next showProgressDialog create a fresh dialog instead of
     * reshowing a dismissed one.
     */
    private void dissmissProgressDialog(){
        if (progDialog != null)
        	progDialog.dismiss();
        progDialog = null;
    }
	
	@Override
	protected void onPreExecute() {
		showProgressDialog();
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
	}
	@Override
	protected void onPostExecute(String result) {
		dissmissProgressDialog();
		OnSucess(_handler, result);
	}
	@Override
	protected void onCancelled() {
		dissmissProgressDialog();
	}	
	
	@Override
	protected String doInBackground(Void... arg0) {
		// Type matching ignores case, and anything other than "get" or "post" falls back to Get;
		// Post returns an empty string.
		if(_type.toLowerCase().equals("get")){
			return Get();
		}else if(_type.toLowerCase().equals("post")){
			return Post();
		}else{
			return Get();
		}
	}
	
	public String Get(){   	  
    	  // Returned when any step throws, so the handler receives JSON-like text with a Msg field
    	  // rather than null.
    	  String result = "{\"Msg\":\"系统错误\"}";
    	  HttpGet request = null;
    	  CloseableHttpClient ahttpClient = null; 
    	  try {   
    		  // Parameters are form-encoded as UTF-8, e.g. pairs a=1 and b="x y" give
    		  // url?a=1&b=x+y.
    		  URI serverURI = new URI(this._url +"?"+ URLEncodedUtils.format(this._params, "UTF-8"));
    		  request = new HttpGet(serverURI);  
    		  HttpResponse response = null;
    		  if (Build.VERSION.SDK_INT >= 23) {
    			  ahttpClient= getApacheHttpClient();
    			  response = ahttpClient.execute(request);   
    		  }else{
    			  // Credentials are scoped to this request's host and port, and the Digest scheme
    			  // is registered on the client before executing.
    			  Credentials creds = new UsernamePasswordCredentials(_context.getString(R.string.digest_user), _context.getString(R.string.digest_password)); 
    	    	  httpClient.getCredentialsProvider().setCredentials(new AuthScope(serverURI.getHost(),serverURI.getPort()), creds);   
    	    	  httpClient.getParams().setParameter("Digest", Collections.singleton("Digest"));    	  
    	    	  httpClient.getAuthSchemes().register("Digest", new org.apache.http.impl.auth.DigestSchemeFactory());    	      	     	  
    	    	  response = httpClient.execute(request);  
    		  }
    		      		  
    		  HttpEntity entity = response.getEntity();  
    		  // Body is read as text, then the entity is consumed so the connection can be
    		  // released.
    		  result = EntityUtils.toString(entity);	  
	          entity.consumeContent();  
    	  } catch (Exception e) {   
    	      e.printStackTrace();   
    	  }finally{
    		  // Cleanup runs on success and failure alike; the field client's manager is shut down
    		  // even when the API 23+ client served the request.
    		  if(request != null) request.abort();
    		  httpClient.getConnectionManager().shutdown();
    		  if(null != ahttpClient)
    			  try {
    				  ahttpClient.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    	  }
    	  return result;
	}
    
	public String Post(){
		return "";
	}
	
	
	
	
	/**
	 * Builds an HttpClient 4 client whose credentials match only realm "rentcar.example" with the
	 * Digest scheme on the request's host and port, taking other settings from system properties.
	 * If anything throws it returns null, so Get's execute call fails into its catch and the
	 * fallback result is returned.
	 */
	protected CloseableHttpClient getApacheHttpClient(){
		CloseableHttpClient httpClient=null;
	        try {
	        	URI serverURI = new URI(this._url +"?"+ URLEncodedUtils.format(this._params, "UTF-8"));
	        	
	            final CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
	            credentialsProvider.setCredentials(
	                    new AuthScope(serverURI.getHost(), serverURI.getPort(), "rentcar.example", "Digest"), 
	                    new UsernamePasswordCredentials(_context.getString(R.string.digest_user), _context.getString(R.string.digest_password)));
	            			    
					Registry<AuthSchemeProvider> authSchemeRegistry = RegistryBuilder.<AuthSchemeProvider>create()
					        .register("Digest", new DigestSchemeFactoryHC4())
					        .build();
	            httpClient = HttpClients.custom()
	                    .useSystemProperties() 
	                    .setDefaultCredentialsProvider(credentialsProvider)
	                    .setDefaultAuthSchemeRegistry(authSchemeRegistry)
	                    .build();
	        } catch (Exception e) {
	        } 
	        return httpClient;
	}

}
