package com.brabeno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brabeno.app.util.HttpTools;
import com.brabeno.backend.BackendStandIn;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;

/** The app's requests (HttpTools + the xUtils replacement) reach the backend's stand-in through the proxy setting. */
public class NetworkTest extends JobTestBase {

	/**
	 * JUnit makes a new instance for each test, so result and failure both start out null.
	 */
	private String result;
	private String failure;

	private final RequestCallBack<String> callBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			result = responseInfo.result;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// When msg is null the exception's text is used instead, so failure is never left null
			// and await can stop.
			failure = msg == null ? String.valueOf(error) : msg;
		}
	};

	private void await() {
		// The wait is capped at 100 single pumps; after that the assertions below run against
		// whatever has been set.
		for (int i = 0; i < 100 && result == null && failure == null; i++) {
			AppDriver.pump(1);
		}
	}

	@Test
	public void signedInPostCarriesTheTokenAndGetsTheStoredAnswer() throws Exception {
		signIn();
		BackendStandIn.put("/api/social/user/detail", "{\"nickName\":\"Li\"}");
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", "t-1");
		params.addBodyParameter("userId", "7");
		HttpTools.getHttpUtils().send(HttpMethod.POST, "http://api.example:8080/api/social/user/detail", params, callBack);
		await();

		assertNull(failure);
		JSONObject answer = new JSONObject(result);
		assertEquals(200, answer.getInt("code"));
		assertEquals("Li", answer.getJSONObject("body").getString("nickName"));
		BackendStandIn.Request request = lastRequest("/api/social/user/detail");
		assertEquals("POST", request.method);
		// tokenId is added only as a query parameter here, so it stays in the URL, while userId
		// arrives as a form field.
		assertEquals("http://api.example:8080/api/social/user/detail?tokenId=t-1", request.url);
		assertEquals("7", request.formParams.get("userId"));
		assertEquals("t-1", request.header("tokenId"));
	}

	@Test
	public void fileUploadArrivesAsMultipart() throws Exception {
		File file = File.createTempFile("repair", ".jpg");
		Files.write(file.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("content", "broken lamp");
		// Adding a File body parameter turns the request into multipart, so content shows up in
		// multipartParams and not in formParams.
		params.addBodyParameter("file", file);
		HttpTools.getHttpUtils().send(HttpMethod.POST, "http://api.example:8080/api/app/repair/create", params, callBack);
		await();

		assertNotNull(result);
		BackendStandIn.Request request = lastRequest("/api/app/repair/create");
		assertEquals("broken lamp", request.multipartParams.get("content"));
		assertEquals("photo", new String(request.fileContents.get("file"), StandardCharsets.UTF_8));
	}

	@Test
	public void unreachableServerReportsAFailure() {
		BackendStandIn.stop();
		HttpTools.getHttpUtils().send(HttpMethod.GET, "http://api.example:8080/api/platform/welcomead/pop",
				HttpTools.getRequestParams(), callBack);
		await();

		assertNull(result);
		assertTrue(failure != null);
	}
}
