/*
 * Sends requests to a remote endpoint using a binary POST protocol, and reads one value from a
 * public JSON lookup service. http() posts raw bytes and returns the response stream, or null.
 * readStream drains that stream into an array. Each request helper then wraps the bytes in a
 * ByteBuffer, lets DataTools.readBody consume a header and return a length, reads a 4-byte op, and
 * parses the remaining body as JSON whose "data" field becomes the result. Failures return default
 * values instead of throwing.
 */
package talravo.smsPack;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil{
	/**
	 * Holds the connection from the latest http() call; it is reset at the start of each call and
	 * shared by every caller.
	 */
	public static HttpURLConnection con = null;
	
	/**
	 * Returns null when opening, writing or reading the response throws; the response is only
	 * requested after the whole body has been written and closed.
	 */
	public static InputStream http(String url, byte[] PostData){
		InputStream bis = null;
		con = null;
		
		System.out.println("send_url:" + url);
		try	{
			URL u = new URL(url);
			con = (HttpURLConnection)u.openConnection();
			con.setRequestMethod("POST");
			con.setConnectTimeout(3000);
			con.setDoOutput(true);          
			con.setDoInput(true);     
			con.setUseCaches(false);
			
			con.setRequestProperty("Content-Type", "binary/octet-stream");  

			OutputStream outStream = con.getOutputStream();
			outStream.write(PostData);     
			outStream.flush();
			outStream.close();
			
			try	{
				if(con == null)
					return null;
				bis = con.getInputStream();
			}catch(Exception ex){
			}
		}catch(Exception ex){
			
			bis = null;
		}
		
		return bis;
	}	
	
	/**
	 * Copies in 1024-byte chunks until read returns -1, then closes both streams, including the
	 * caller's; an empty stream gives a zero-length array.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception { 
	    ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
	    byte[] buffer = new byte[1024];  
	    int len = -1;  
	    while ((len = inStream.read(buffer)) != -1) {  
	        outStream.write(buffer, 0, len);  
	    }  
	    outStream.close();  
	    inStream.close();  
	    return outStream.toByteArray();  
	}
	
	/**
	 * datalen includes the 4-byte op the caller has already read, so the body is datalen - 4 bytes
	 * (datalen 20 gives 16). A negative length, or one past the remaining bytes, throws. The bytes
	 * are decoded with the platform default charset.
	 */
	private static String readBodyString(ByteBuffer frame, int datalen) throws Exception {
		int len = datalen - 4;
		if (len < 0 || len > frame.remaining())
			throw new java.io.IOException("invalid body length: " + datalen);
		byte[] body = new byte[len];
		frame.get(body);
		return new String(body, 0, len);
	}
	
	//获取真实IP地址
	public static String getLocalIpAddress()
	{
	   	// Holds data.region_id from the service reply when code is "0"; a non-OK status, another
	   	// code or any exception leaves an empty string.
	   	String IP = "";
	   	try 
	   	{
	   		String address = "http://ip.taobao.com/service/getIpInfo2.php?ip=myip";
	    	URL url = new URL(address);
	    	HttpURLConnection connection = (HttpURLConnection)url.openConnection();
	    	connection.setUseCaches(false);
	    	if(connection.getResponseCode() == HttpURLConnection.HTTP_OK)
	    	{
	        	InputStream in = connection.getInputStream();
	        	BufferedReader reader = new BufferedReader(new InputStreamReader(in));
	        	
	        	StringBuilder retJSON = new StringBuilder();
	    		while (true)
	    		{
	    			String tmpString = reader.readLine();
	    			if (tmpString == null) break;
	    			retJSON.append(tmpString + "\n");
	    		}
	    		reader.close();
	    		JSONObject jsonObject = new JSONObject(retJSON.toString());
	    		if (jsonObject.getString("code").equals("0"))//返回码为0，说明获取IP信息成功
	    		{
	    			JSONObject jsonData = jsonObject.getJSONObject("data");
	    			IP = jsonData.getString("region_id");
		        	Log.e("提示", "您的IP地址是：" + IP);
	        	}else
	        	{
	        		Log.e("提示", "IP接口异常，无法获取IP地址！");
	        	}
            } else
            {
	        	Log.e("提示", "网络连接异常，无法获取IP地址！");
	    	}
	    	connection.disconnect();
		} catch (Exception e)
		{
			IP = "";
	    	Log.e("提示", "获取IP地址时出现异常，异常信息是："+e.toString());
		}
		return IP;
	}
	
	public static String[] getData()
	{
		Map<String,String> map = new HashMap<String,String>();
		map.put("AppID", "34");
		map.put("ChinID", "017");
	
		// JniTestHelper.context must be set before this runs.
		TelephonyManager telManager = (TelephonyManager)JniTestHelper.context.getSystemService(Context.TELEPHONY_SERVICE);
		String simKey = telManager.getSubscriberId();
		map.put("SimKey", simKey);
		
		InputStream ips = HttpUtil.http("http://203.0.113.10/admintool/protocol/protocol.php", DataTools.writeBody(101, map).array());
		
		String[] values = {"0","0","0"};
		if(ips == null)
		{
			values = new String[]{"0", "0", "0"};
		}
		else
		{
			try
			{
				byte[] bt = readStream(ips);
			
				ByteBuffer frame = ByteBuffer.wrap(bt); 
				int datalen = DataTools.readBody(frame);
				int op = frame.getInt();
				int i = 0;
				
				String json = readBodyString(frame, datalen);
				JSONObject obj = new JSONObject(json);
				JSONArray jsonArray = obj.getJSONArray("data");
				// A fresh array replaces the defaults, so slots the reply does not fill stay null
				// rather than "0".
				values = new String[3];
				for(i = 0; i < jsonArray.length() && i < values.length; i++)
				{
					values[i] = jsonArray.optString(i);
				}
				
				System.out.println("msg:  "+ json);
				System.out.println(" op:  "+ op);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return values;
	}

	public static int[] getControlData()
	{
		Map<String,String> map = new HashMap<String,String>();
		map.put("AppID", "34");
		map.put("ChinID", "017");
		InputStream ips = HttpUtil.http("http://203.0.113.10/admintool/protocol/protocol.php", DataTools.writeBody(106, map).array());
		
		// This is JniTestHelper.g_CoolUserData itself, not a copy, so replies overwrite the shared
		// array in place; with no response or a parse failure it is returned with its earlier
		// contents.
		int[] values = JniTestHelper.g_CoolUserData;
		if(ips == null)
		{
			JniTestHelper.setSystemput("后台控制获取失败");
		}
		else
		{
			try
			{
				byte[] bt = readStream(ips);
			
				ByteBuffer frame = ByteBuffer.wrap(bt); 
				int datalen = DataTools.readBody(frame);
				int op = frame.getInt();
				int i = 0;
				
				String json = readBodyString(frame, datalen);
				JSONObject obj = new JSONObject(json);
				JSONArray jsonArray = obj.getJSONArray("data");
				
				int arr_max = 0;
				// Copies only as many entries as both arrays hold: a three-entry reply into a
				// five-slot array changes indexes 0 to 2.
				if(jsonArray.length() <= values.length)
					arr_max = jsonArray.length();
				else
					arr_max = values.length;
				
				for(i = 0; i < arr_max; i++)
				{
					values[i] = jsonArray.optInt(i);
					JniTestHelper.setSystemput("后台开关[" + i + "]返回码:" + values[i]);
				}
				
				JniTestHelper.setSystemput("msg:  "+ json);
				JniTestHelper.setSystemput(" op:  "+ op);
			
				return values;
			}catch (Exception e){
				JniTestHelper.setSystemput("后台控制无法访问服务器");
				e.printStackTrace();
			}
		}
		
		return values;
	}
	
	// 邀请码校验
	public static int getInviteData(String name){
		// A null stream from http() makes readStream throw, so that case ends in the catch, like a
		// parse failure, with a toast and a return of 0.
		Map<String,String> map = new HashMap<String,String>();
		map.put("inviteCode", name);
		InputStream ips = HttpUtil.http("http://203.0.113.10/admintool/protocol/protocol.php", DataTools.writeBody(102, map).array());
		
		int value_int = 0;
		
		try{
			byte[] bt = readStream(ips);
		
			ByteBuffer frame = ByteBuffer.wrap(bt); 
			int datalen = DataTools.readBody(frame);
			int op = frame.getInt();
			
			String json = readBodyString(frame, datalen);
			JSONObject obj = new JSONObject(json);
			value_int = obj.getInt("data");
			
			System.out.println("msg:  "+ json);
			System.out.println(" op:  "+ op);
			if(value_int == 0){
				Toast.makeText(JniTestHelper.instance, "兑换码无效,请重新输入", 100).show();
			}
			else{
				Toast.makeText(JniTestHelper.instance, "兑换成功,获得"+value_int+"钞票", 100).show();
			}
			
			
		}catch (Exception e){
			Toast.makeText(JniTestHelper.instance, "兑换码无效dsds,请重新输入", 100).show();
			e.printStackTrace();
		}
		
		return value_int;
	}
	/**
	 * Sends op 106 with a single key entry and always returns two ints; optInt yields 0 for absent
	 * entries, so a one-item reply gives {x, 0}, and no response or a failure gives {0, 0}.
	 */
	public static int[] getControlDataT()
	{
		Map<String,String> map = new HashMap<String,String>();
		map.put("key", "34");
		InputStream ips  = HttpUtil.http("http://203.0.113.10/admintool/protocol/protocol.php", DataTools.writeBody(106, map).array());
		
		int[] values = new int[2];
		if(ips == null)
		{
			values = new int[]{0, 0};
		}
		else
		{
			try
			{
				byte[] bt = readStream(ips);
			
				ByteBuffer frame = ByteBuffer.wrap(bt); 
				int datalen = DataTools.readBody(frame);
				int op = frame.getInt();
				int i = 0;
				
				String json = readBodyString(frame, datalen);
				JSONObject obj = new JSONObject(json);
				JSONArray jsonArray = obj.getJSONArray("data");
				values = new int[2];
				for(i = 0; i < 2; i++)
				{
					values[i] = jsonArray.optInt(i);
				}
				
				System.out.println("msg:  "+ json);
				System.out.println(" op:  "+ op);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		
		return values;
	}
}
