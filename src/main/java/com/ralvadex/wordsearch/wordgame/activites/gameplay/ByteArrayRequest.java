package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for retrieving a byte[] response body at a given URL.
 */
public class ByteArrayRequest extends Request<byte[]> {
  /**
   * Receives the raw body bytes, with no decoding.
   */
  private final Response.Listener<byte[]> listener;

  private Map<String, String> headers;

  /**
   * Creates a new request with the given method.
   *
   * @param method the request method to use
   * @param url URL to fetch the byte[] response at
   * @param listener Listener to receive the byte[] response
   * @param errorListener Error listener
   */
  public ByteArrayRequest(
      int method,
      String url,
      Response.Listener<byte[]> listener,
      Response.ErrorListener errorListener, HashMap<String, String> headers) {
    super(method, url, errorListener);
    setShouldCache(false);
    this.listener = listener;
    // The caller's map is kept by reference, so later edits to it appear in this request's
    // headers.
    this.headers = headers;

  }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the map passed in, or Volley's default headers when the caller passed null.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
  protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
    // The body is returned as received. Cache metadata comes from Volley's parsing of the response
    // headers.
    return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
  }

  @Override
  protected void deliverResponse(byte[] response) {
    listener.onResponse(response);
  }
}
