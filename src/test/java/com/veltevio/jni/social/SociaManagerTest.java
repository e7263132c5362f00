/*
 * Checks how the manager built for kSinaWeibo handles different message strings. Its log lines
 * under TAG are the output, compared without the first line.
 */
package com.veltevio.jni.social;

import static org.junit.Assert.assertEquals;

import com.veltevio.jni.social.SociaConfig.SocialPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SociaManagerTest {

	private static List<String> send(String msg) {
		ShadowLog.reset();
		SociaManagerFactory.createByPlartform(SocialPlatform.kSinaWeibo, RuntimeEnvironment.getApplication())
				.send(msg, "/sdcard/shot.png", SocialPlatform.kSinaWeibo);
		// ShadowLog is reset before each send, so only this send's lines come back, and skip(1)
		// drops the first of them.
		return ShadowLog.getLogsForTag("TAG").stream().map(item -> item.msg).skip(1).collect(Collectors.toList());
	}

	@Test
	public void sendHandsEachMessageToItsHandler() {
		assertEquals(List.of("11111", "length:2", "appLinkUrl:link", "previewImageUrl:image"),
				send("yao&actwen&actlink&titimage"));
		assertEquals(List.of("title:T", "des:D", "link:L", "imageURl:I"), send("fen&actwen&actT&titD&titL&titI"));
		// For this message the picture path is what gets handled, and the part after it is left
		// unused.
		assertEquals(List.of("picPath:/sdcard/shot.png"), send("fen&acttu&actignored"));
	}

	@Test
	public void malformedMessagesStop() {
		// A message with too few parts logs one exception line and stops.
		assertEquals(List.of("exception1"), send("fen&actwen"));
		assertEquals(List.of("11111", "length:1", "exception2"), send("yao&actwen&actlink"));
		// This shape logs nothing after the first line.
		assertEquals(List.of(), send("fen&actwen&actT&titD"));
	}
}
