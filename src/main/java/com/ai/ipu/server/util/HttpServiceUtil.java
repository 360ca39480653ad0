/*
 * Sends HTTP requests and returns response bodies as strings, using either HttpURLConnection or a
 * fresh Apache HttpClient per call. buildUrl forms GET query strings. The POST variants send
 * either multipart form fields or a fastjson JSON body, and the JSON ones hand the response to
 * responseEx, which reads it and closes both response and client. Most failures are logged rather
 * than thrown, so callers get null or an empty string instead of an exception.
 */
package com.ai.ipu.server.util;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpServiceUtil {
  private static final Logger log = LoggerFactory.getLogger(HttpServiceUtil.class);

  public static final String HTTP_CONTENT_TYPE_JSON = "application/json; charset=utf-8";

  public static String buildUrl(Map<String, String> paramMap, String serviceUrl) {

    String url = null;
    StringBuffer urlString = new StringBuffer();
    urlString.append(serviceUrl);
    if (!paramMap.isEmpty()) {
      urlString.append('?');
      Set<Map.Entry<String, String>> entrySet = paramMap.entrySet();
      for (Map.Entry<String, String> entry: entrySet) {
        try {
          urlString.append(entry.getKey())
                  .append('=')
                  .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                  .append('&');
        } catch (UnsupportedEncodingException e) {
          log.error(" Exception: " + e);
        }
      }
      url = urlString.substring(0, urlString.length() - 1);
    }
    return url;
  }

  /**
   * Issues a GET with a 10 s connect timeout and a 25 s read timeout, and returns the body decoded
   * as UTF-8. Any exception is logged and yields null, including the IOException that
   * getInputStream raises for an error status.
   */
  public static String sendRequest(String url) {
    InputStream inputStream = null;
    BufferedReader bufferedReader = null;
    HttpURLConnection httpURLConnection = null;
    try {
      log.error("It's not error. request url: " + url);
      URL requestURL = new URL(url);
      log.debug("url:{}", requestURL.getQuery());

      httpURLConnection = (HttpURLConnection) requestURL.openConnection();
      httpURLConnection.setConnectTimeout(10000);
      // 读取超时25s
      httpURLConnection.setReadTimeout(25000);
      httpURLConnection.setRequestMethod("GET");

      // header加入浏览器Accept、Content-Type
      httpURLConnection.setRequestProperty("Content-type", "text/html;charset=UTF-8");
      httpURLConnection.setRequestProperty("Accept",
              "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
      inputStream = httpURLConnection.getInputStream();

      bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
      String temp = null;
      StringBuffer stringBuffer = new StringBuffer();
      // readLine strips line terminators, so a multi-line body comes back with its lines joined
      // directly.
      while((temp = bufferedReader.readLine()) != null) {
        stringBuffer.append(temp);
      }
      return stringBuffer.toString();
    } catch (Exception e) {
      log.error("sendRequest Exception: " + e);
    } finally {
      // Each resource is closed in its own step, so one close failure does not skip the others.
      if (httpURLConnection != null) {
        httpURLConnection.disconnect();
      }
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (IOException e) {
          log.error("bufferedReader Exception: " + e);
        }
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          log.error("inputStream Exception: " + e);
        }
      }
    }
    return null;
  }

    /**
     * Passes zero timeouts, so the client defaults apply. The catch only sees unchecked
     * exceptions, because the five-argument overload logs its checked ones itself.
     */
    public static String sendPostRequest(String url, Map<String, String> map,
                                         String encoding){
        String retStr = "";
        try {
            retStr = sendPostRequest(url,map,encoding,0,0);
        } catch(Exception ex) {
            log.error("sendPostRequest error: " + ex);
        }
        return retStr;
    }


  /**
   * Posts the map as multipart text fields and returns the body decoded with encoding, but only
   * for status 200. Any other status, or a caught I/O failure, returns "". Timeouts are in
   * milliseconds.
   */
  public static String sendPostRequest(String url, Map<String, String> map,
                                       String encoding, int ebossConnectTimeout, int ebossServiceTimeout) {
      CloseableHttpClient httpClient = HttpClients.createDefault();

      HttpPost httpPost = new HttpPost(url);
      String body = "";
      try {
          MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder
                  .create();
          if (map != null) {
              for (Map.Entry<String, String> entry : map.entrySet()) {
                  multipartEntityBuilder.addTextBody(entry.getKey(), entry.getValue());
              }
          }
          log.debug("ebossConnectTimeout:" + ebossConnectTimeout);
          log.debug("ebossServiceTimeout:" + ebossServiceTimeout);
          httpPost.setEntity(multipartEntityBuilder.build());
          // Both timeouts must be non-zero for either to apply. If one is zero, the request stays
          // on client defaults.
          if (ebossConnectTimeout!= 0 && ebossServiceTimeout != 0) {
              RequestConfig requestConfig = RequestConfig.custom()
                      .setSocketTimeout(ebossServiceTimeout)
                      .setConnectTimeout(ebossConnectTimeout).build();
              httpPost.setConfig(requestConfig);
          }

          CloseableHttpResponse response = httpClient.execute(httpPost);
          if (response.getStatusLine().getStatusCode() == 200) {
              HttpEntity entity = response.getEntity();
              if (entity != null) {
                  body = EntityUtils.toString(entity, encoding);
              }
              // consume releases the entity. The response object itself is not closed here;
              // closing the client in finally shuts down its connections.
              EntityUtils.consume(entity);
          }
      } catch (ClientProtocolException e) {
          log.error("ClientProtocolException Exception: " + e);
      } catch (UnsupportedEncodingException e) {
          log.error("UnsupportedEncodingException Exception: " + e);
      } catch (IOException e) {
          log.error("IOException Exception: " + e);
      } finally {
          try {
              httpClient.close();
          } catch (IOException e) {
              log.error("httpClient Exception: " + e);
          }
      }
      return body;
  }

  /**
   * get请求
   */
  public static String sendGet(String url, Charset encoding) {
    // If execute throws, response stays null, and responseEx logs that and returns "". A network
    // failure therefore reaches the caller as an empty string.
    CloseableHttpClient httpClient= HttpClients.createDefault();
    HttpGet httpGet = new HttpGet(url);
    httpGet.addHeader("Content-Type", HTTP_CONTENT_TYPE_JSON);
    CloseableHttpResponse response = null;
    try {
      response = httpClient.execute(httpGet);
    } catch (IOException e) {
      log.error("sendGet IOException: " + e.getMessage());
      e.printStackTrace();
    } catch (Exception e) {
      log.error("sendGet Exception: " + e.getMessage());
      e.printStackTrace();
    }
    return responseEx(httpClient, response, encoding);
  }

  /**
   * Serialises params to JSON with fastjson. A null or empty map sends no body at all rather than
   * "{}".
   */
  public static String sendPostRequest(String url, Map<String, Object> params, Charset encoding) {
    CloseableHttpClient httpClient= HttpClients.createDefault();
    HttpPost httpPost = new HttpPost(url);
    httpPost.addHeader("Content-Type", HTTP_CONTENT_TYPE_JSON);
    if (params != null && params.size() > 0) {
      StringEntity se = new StringEntity(JSONObject.toJSONString(params), encoding);
      httpPost.setEntity(se);
    }

    CloseableHttpResponse response = null;
    try {
      response = httpClient.execute(httpPost);
    } catch (IOException e) {
      log.error("sendPost Exception: " + e.getMessage());
    }
    return responseEx(httpClient, response, encoding);
  }

  /**
   * post请求
   */
  public static String sendPost(String url, Map<String, String> params, Charset encoding) {
    CloseableHttpClient httpClient= HttpClients.createDefault();
    HttpPost httpPost = new HttpPost(url);
    httpPost.addHeader("Content-Type", HTTP_CONTENT_TYPE_JSON);
    if (params != null && params.size() > 0) {
      // The body is logged at debug level before sending, so every value in params appears in
      // debug logs.
      String paramsString = JSONObject.toJSONString(params);
      log.debug("sendPost http request:" + paramsString);
      StringEntity se = new StringEntity(paramsString, encoding);
      httpPost.setEntity(se);
    }

    CloseableHttpResponse response = null;
    try {
      response = httpClient.execute(httpPost);
    } catch (IOException e) {
      log.error("sendPost Exception: " + e.getMessage());
      e.printStackTrace();
    }
    return responseEx(httpClient, response, encoding);
  }

  /**
   * post请求
   */
  public static String sendPost(String url, Map<String, String> params, Charset encoding,
                                Map<String, String> headerMap) {
    // headerMap must be non-null. Its entries go in first with setHeader, and the JSON
    // Content-Type is then added rather than set. A Content-Type in headerMap therefore leaves the
    // request with two such headers.
    CloseableHttpClient httpClient= HttpClients.createDefault();
    HttpPost httpPost = new HttpPost(url);
    Iterator<String> iter = headerMap.keySet().iterator();
    String key = "";
    String value = "";
    while (iter.hasNext()) {
      key = iter.next();
      value = headerMap.get(key);
      httpPost.setHeader(key, value);
    }
    httpPost.addHeader("Content-Type", HTTP_CONTENT_TYPE_JSON);
    if (params != null && params.size() > 0) {
      StringEntity se = new StringEntity(JSONObject.toJSONString(params), encoding);
      httpPost.setEntity(se);
    }

    CloseableHttpResponse response = null;
    try {
      response = httpClient.execute(httpPost);
    } catch (IOException e) {
      log.error("sendPost Exception: " + e.getMessage());
    }
    return responseEx(httpClient, response, encoding);
  }

  /**
   * Reads the body for both success and error statuses; only a 200 body is treated as success, and
   * every failure yields an empty string. Closes the response and the client.
   */
  private static String responseEx(HttpClient httpClient, CloseableHttpResponse response, Charset encoding) {
    String resp = "";
    try {
      if (null != response && null != response.getStatusLine()) {
        if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
          resp = EntityUtils.toString(response.getEntity(), encoding);
          log.debug("请求成功：response = " + resp);
        } else {
          // A non-200 body is also assigned to resp and returned, so the caller receives it just
          // as it would a 200 body; only the log level differs. A null entity makes
          // EntityUtils.toString throw, and the catch then leaves resp as "".
          resp = EntityUtils.toString(response.getEntity(), encoding);
          log.error("请求失败：响应码 = " + response.getStatusLine().getStatusCode()
                  + ", response = " + resp);
        }
      } else {
        log.error("请求失败：response is null");
      }
    } catch (Exception e) {
      log.error(e.getMessage());
      e.printStackTrace();
    } finally {
      if (null != response) {
        try {
          response.close();
        } catch (IOException e) {
          log.error(e.getMessage());
        }
      }
      // The client is closed here even when response is null, so the fresh client of each public
      // method never outlives its call.
      HttpClientUtils.closeQuietly(httpClient);
    }
    return resp;
  }
}
