package talravo.smsPack;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/** Frames of the game's protocol: int length (the op's four bytes and the body), int op, then the body as JSON text. */
public class DataTools {
	public static ByteBuffer writeBody(int op, Map<String, String> map) {
		byte[] body = new JSONObject(map).toString().getBytes(StandardCharsets.UTF_8);
		ByteBuffer frame = ByteBuffer.allocate(8 + body.length);
		frame.putInt(4 + body.length).putInt(op).put(body);
		return frame;
	}

	/** Reads the frame's length; the op and the body follow. */
	public static int readBody(ByteBuffer frame) {
		return frame.getInt();
	}
}
