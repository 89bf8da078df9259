/*
 * Adds a gamepad-and-joystick device with id 7 before each test and sends key and motion events
 * through RLMainActivity's dispatch methods, checking both their return values and the engine
 * calls logged. Key calls reach the engine as nativeOnKeyDown or nativeOnKeyUp with three numbers;
 * for device 7 the test expects 5 and 1 around the key code, and -1 and 0 for a device the input
 * manager does not know. Stick motion reaches the engine through nativeProcessMotion only while
 * mProcessMotionAsKey is off.
 */
package com.evsavex.game.base.activities;

import static com.evsavex.game.base.activities.RLMainActivityTest.engineLines;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.input.InputManager;
import android.view.*;

import com.evsavex.raidenlegacy.RLMainActivity;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Controller input through DEGLSurfaceView. */
@RunWith(RobolectricTestRunner.class)
public class InputTest
{
	ActivityController<RLMainActivity> c;
	RLMainActivity a;

	@Before
	public void start()
	{
		c = Robolectric.buildActivity(RLMainActivity.class).setup();
		a = c.get();
		// A Samsung gamepad, controller number 2 (player 1), with a stick.
		shadowOf(a.getSystemService(InputManager.class)).addInputDevice(InputDeviceBuilder.newBuilder()
				.setId(7).setName("pad").setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK)
				.setControllerNumber(2).setVendorId(1256).setProductId(40960)
				.addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1, 1, 0.1f, 0, 0)
				.addMotionRange(MotionEvent.AXIS_Y, InputDevice.SOURCE_JOYSTICK, -1, 1, 0.1f, 0, 0).build());
		ShadowLog.clear();
	}

	@After
	public void end()
	{
		// mProcessMotionAsKey is static and one test turns it off, so it is set back to true for
		// the next test.
		DEMainActivity.mProcessMotionAsKey = true;
		c.pause().stop().destroy();
	}

	boolean key(int action, int code, int repeat, int meta, int device)
	{
		// The arguments are down time, event time, action, key code, repeat count, meta state,
		// device id and scan code.
		return a.dispatchKeyEvent(new KeyEvent(0, 0, action, code, repeat, meta, device, 0));
	}

	boolean motion(int device, float hat, float x, float y)
	{
		// One pointer from a joystick source, carrying hat x and stick x and y on the given
		// device.
		var xy = new MotionEvent.PointerCoords();
		xy.setAxisValue(MotionEvent.AXIS_HAT_X, hat);
		xy.setAxisValue(MotionEvent.AXIS_X, x);
		xy.setAxisValue(MotionEvent.AXIS_Y, y);
		var e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
				new MotionEvent.PointerProperties[] { new MotionEvent.PointerProperties() },
				new MotionEvent.PointerCoords[] { xy }, 0, 0, 1, 1, device, 0, InputDevice.SOURCE_JOYSTICK, 0);
		shadowOf(e).setDevice(InputDevice.getDevice(device)); // Robolectric's getDevice() only answers this
		return a.dispatchGenericMotionEvent(e);
	}

	@Test
	public void keysReachTheEngineWithDeviceKindAndPlayer()
	{
		// The second down, with repeat count 1, returns true but logs nothing, so A (96) reaches
		// the engine once down and once up.
		assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7));
		assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 1, 0, 7));
		assertTrue(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7));
		// Back with Alt from device -1 is expected as nativeOnKeyDown(-1, 7, 0); Z is not handled,
		// returns false and logs nothing.
		assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, KeyEvent.META_ALT_ON, -1));
		assertFalse(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z, 0, 0, 7));
		assertEquals(List.of("nativeOnKeyDown(5, 96, 1)", "nativeOnKeyUp(5, 96, 1)", "nativeOnKeyDown(-1, 7, 0)"), engineLines());
	}

	@Test
	public void hatPressesTheDPadAndTheStickReachesTheEngineWithYFlipped()
	{
		// Hat left presses D-pad left (21) for device 7, and centring releases it.
		assertTrue(motion(7, -1, 0, 0));
		assertTrue(motion(7, 0, 0, 0)); // centred: released through the stick axes
		assertTrue(motion(0, -1, 0, 0)); // unknown device: player 0
		DEMainActivity.mProcessMotionAsKey = false;
		// With motion as key off, the hat still presses D-pad left; the next event releases it and
		// then sends the stick as 0.50 and -0.25, with y flipped from 0.25.
		assertTrue(motion(7, -1, 0, 0));
		assertTrue(motion(7, 0, 0.5f, 0.25f)); // the hat's release reaches the engine too
		// processMotion with these arguments returns false and adds no engine call.
		assertFalse(a.glSurfaceView.processMotion(4, 7, 1, 1));
		assertEquals(List.of("nativeOnKeyDown(5, 21, 1)", "nativeOnKeyUp(5, 21, 1)", "nativeOnKeyDown(-1, 21, 0)",
				"nativeOnKeyDown(5, 21, 1)", "nativeOnKeyUp(5, 21, 1)", "nativeProcessMotion(5, 1, 0.50, -0.25, 1)"), engineLines());
	}
}
