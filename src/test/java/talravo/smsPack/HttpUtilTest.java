/*
 * Checks DataTools' frame layout. It then runs each HttpUtil call against a running
 * ProtocolServer, and again after stopping it. Once the server is stopped, every call is expected
 * to return a default and leave g_CoolUserData unchanged.
 */
package talravo.smsPack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bratefen.sniperthree.ssjj.AppTest;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The protocol frame, and each call the game's scripts make against the server stand-in. */
public class HttpUtilTest extends AppTest {
	@Test
	public void frameHoldsLengthOpAndJsonBody() throws Exception {
		byte[] frame = DataTools.writeBody(102, Collections.singletonMap("inviteCode", "码5")).array();
		ByteBuffer read = ByteBuffer.wrap(frame);
		// The length field counts the op's four bytes plus the body, so it equals the frame size
		// minus the length field's own four bytes.
		assertEquals(frame.length - 4, DataTools.readBody(read));
		assertEquals(102, read.getInt());
		String body = new String(frame, 8, frame.length - 8, StandardCharsets.UTF_8);
		assertEquals("码5", new JSONObject(body).getString("inviteCode"));
	}

	@Test
	public void callsAnswerFromTheServer() {
		int[] switches = JniTestHelper.g_CoolUserData;
		assertArrayEquals(new String[] { "1", "0", "2" }, HttpUtil.getData());
		// getControlData is expected to fill the existing array in place and return that same
		// array.
		assertSame(switches, HttpUtil.getControlData());
		assertArrayEquals(new int[] { 1, 0, 1, 1 }, switches);
		assertArrayEquals(new int[] { 1, 5 }, HttpUtil.getControlDataT());
		assertEquals(5, HttpUtil.getInviteData("GIFT5"));
		assertEquals("110000", HttpUtil.getLocalIpAddress());
	}

	@Test
	public void callsFallBackWhenTheServerIsDown() {
		server.stop();
		int[] switches = { 7, 7, 7, 7 };
		// Sevens that no server answer would give show that the failed call left the array
		// untouched.
		JniTestHelper.g_CoolUserData = switches;
		assertArrayEquals(new String[] { "0", "0", "0" }, HttpUtil.getData());
		assertArrayEquals(new int[] { 7, 7, 7, 7 }, HttpUtil.getControlData());
		assertArrayEquals(new int[] { 0, 0 }, HttpUtil.getControlDataT());
		assertEquals(0, HttpUtil.getInviteData("GIFT5"));
		assertEquals("", HttpUtil.getLocalIpAddress());
	}
}
