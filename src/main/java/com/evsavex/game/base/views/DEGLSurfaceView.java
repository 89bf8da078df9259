/*
 * Turns Android key and generic-motion input from game controllers into calls on three native
 * methods, each run on the GL thread through queueEvent. Key downs and ups pass a fixed whitelist
 * of back, menu, 0, play/pause, start/select, D-pad, face and shoulder codes. Motion from D-pad or
 * joystick sources becomes either synthetic D-pad key downs and ups or left-stick motion.
 * Per-player state in DPadList remembers held D-pad directions and the last stick position, so
 * only changes are forwarded. Before each native call, guessDevice classifies the device and
 * getPlayerFromDeviceID maps it to a player index.
 */
package com.evsavex.game.base.views;

import android.content.Context;
import android.os.Build;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evsavex.game.base.activities.DEMainActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class DEGLSurfaceView extends Cocos2dxGLSurfaceView {
  /**
   * Device-type codes sent to the native side as the device argument. In this class guessDevice
   * only ever produces DEVICE_ID_UNKNOWN or the one vendor-matched code.
   */
  public static final int DEVICE_ID_UNKNOWN = -1;
  public static final int DEVICE_ID_TOUCH = 1;
  public static final int DEVICE_ID_XPERIA = 2;
  public static final int DEVICE_ID_MOGA = 3;
  public static final int DEVICE_ID_GOOGLE = 4;
  public static final int DEVICE_ID_SAMSUNG = 5;
  public static final int DEVICE_ID_MOJO = 6;
  public static final int DEVICE_ID_IOS = 7;
  public static final int DEVICE_ID_GAMESTICK = 8;
  public static final int DEVICE_ID_OUYA = 9;
  public static final int DEVICE_ID_SHIELD = 10;
  public static final int DEVICE_ID_AMAZON_SBOX = 11;
  public static final int DEVICE_ID_ANDROID_TV = 12;
  public static final int DEVICE_ID_FORGE = 13;
  /**
   * Read once per view; it gates InputDevice and MotionEvent calls that older API levels lack.
   */
  final int ANDROID_API_VERSION = Build.VERSION.SDK_INT;

  /**
   * Per-player input memory. The MOTION_ constants are the motion IDs processMotion accepts, and
   * only MOTION_LEFT_THUMBSTICK is ever produced here.
   */
  private class GamePad {
    public static final int MOTION_LEFT_THUMBSTICK = 1;
    public static final int MOTION_RIGHT_THUMBSTICK = 2;
    public static final int MOTION_TRIGGERS = 3;
    //Analog Sticks
    public float lTS_prevX = 0.0f;
    public float lTS_prevY = 0.0f;
    // DPAD BUTTONS
    public boolean dPAD_LEFT = false;
    public boolean dPAD_RIGHT = false;
    public boolean dPAD_UP = false;
    public boolean dPAD_DOWN = false;
  }

  static final int MAX_GAMEPADS = 4;
  /**
   * Indexed by player 0 to 3. Callers range-check the index first, because getPlayerFromDeviceID
   * can return -1, or 4 and more for controller numbers above four.
   */
  private GamePad[] DPadList = {
      new GamePad(), new GamePad(), new GamePad(), new GamePad()
  };

  public DEGLSurfaceView(Context context) {
    super(context);
  }

  public void onPause(){
    super.onPause();
    // The native game is paused after the GL view itself has paused.
    DEMainActivity.nativePauseGame();
  }

  public void onResume(){
    super.onResume();
  }

  // Player index = position of the device among the connected gamepads/joysticks
  private int getPlayerFromOuyaID(int pDeviceId) {
    // Example: with device IDs [3, 7, 9], where 3 is a gamepad and 7 is not, looking up 9 returns
    // 1. An ID that is absent from the list also returns 0, the same as the first controller.
    int[] devices = InputDevice.getDeviceIds();
    int player = 0;
    for (int eachDeviceId : devices) {
      if (eachDeviceId == pDeviceId)
        return player;
      InputDevice eachDevice = InputDevice.getDevice(eachDeviceId);
      if (eachDevice != null) {
        int source = eachDevice.getSources();
        if ((source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
          player ++;
        } else if ((source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
          player ++;
        }
      }
    }
    return 0;
  }

  /**
   * A device that cannot be found yields 0, while a found device without a joystick or gamepad
   * source yields -1, so only the latter is rejected by the MAX_GAMEPADS checks.
   */
  public int getPlayerFromDeviceID(int pDeviceId) {
    InputDevice inputDevice = InputDevice.getDevice(pDeviceId);
    if (inputDevice == null) return 0;
    int source = inputDevice.getSources();
    int ouya_id = -1;
    if (((source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) || ((source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) )
    {
      try{
        // Controller numbers start at 1, so number 2 gives player 1. A device with no assigned
        // number (0) gives -1. Platforms that lack this method fall back to counting device
        // positions.
        ouya_id = inputDevice.getControllerNumber()-1;
      } catch (NoSuchMethodError nsme){
        ouya_id = getPlayerFromOuyaID(pDeviceId);
      }

    }
    return ouya_id;
  }

  public int guessDevice(int pDeviceId) {
    InputDevice inputDevice = InputDevice.getDevice(pDeviceId);
    if (inputDevice != null) {
      // Vendor and product IDs are only read from API level KITKAT on. Below it, and for every
      // device other than the one fixed pair, the result is DEVICE_ID_UNKNOWN.
      if (ANDROID_API_VERSION >= Build.VERSION_CODES.KITKAT) {
        int vendorId = inputDevice.getVendorId();
        int productId = inputDevice.getProductId();
        if (vendorId == 1256 && productId == 40960)
          return DEVICE_ID_SAMSUNG;
      }
    }
    return DEVICE_ID_UNKNOWN;
  }

  private final int getXPERIAKeyCode(int _keyCode, KeyEvent _keyEvent) {
    // With Alt held, KEYCODE_BACK is folded into KEYCODE_0, so both reach the native side as the
    // same key.
    if ((_keyCode == KeyEvent.KEYCODE_BACK || _keyCode == KeyEvent.KEYCODE_0) && _keyEvent.isAltPressed())
      return KeyEvent.KEYCODE_0; // XPERIA ABXY Buttons work the same, no need to differenciate.
    return _keyCode;
  }

  /**
   * _deviceID here is the device-type code from guessDevice, not the Android device ID. The native
   * result does not affect anything.
   */
  private final void DE_HandleKeyDown(int _keyCode, int _deviceID, int player) {
    if (DEGLSurfaceView.nativeOnKeyDown(_deviceID, _keyCode, player))
      return;
  }

  private void internKeyDown(final int keyCode, final int deviceID) {
    // Device classification and player lookup run on the GL thread when the task executes, not
    // when the key arrives.
    queueEvent(new Runnable() {
      @Override
      public void run() {
        DE_HandleKeyDown(keyCode, guessDevice(deviceID), getPlayerFromDeviceID(deviceID));
      }
    });
  }

  @Override
  public boolean onKeyDown(int _keyCode, KeyEvent _keyEvent) {
    boolean processed = false;
    if(_keyEvent != null) {
      int keyCode =  getXPERIAKeyCode(_keyCode, _keyEvent);
      // Only the first down of a held key is forwarded. Auto-repeats of whitelisted keys are
      // consumed, so the platform never sees them either.
      if(_keyEvent.getRepeatCount() == 0)
        processed = processKeyDown(keyCode, _keyEvent.getDeviceId());
      else if(validKeyCode(_keyCode))
        processed = true;
    } else {
      // Without an event there is no device, so -1 is passed on as the device ID.
      processed = processKeyDown(_keyCode, -1);
    }
    // Keys outside the whitelist fall back to the default view handling.
    if (!processed)
      return super.onKeyDown(_keyCode, _keyEvent);
    return processed;
  }

  /**
   * This case list must stay identical to validKeyCode and processKeyUp. Otherwise repeats, downs
   * and ups of a key would be treated differently.
   */
  public boolean processKeyDown(int _keyCode, int _deviceID) {
    switch (_keyCode) {
      case KeyEvent.KEYCODE_BACK :
      case KeyEvent.KEYCODE_0:
      case KeyEvent.KEYCODE_MENU:
      case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
      case KeyEvent.KEYCODE_BUTTON_START:
      case KeyEvent.KEYCODE_BUTTON_SELECT:
      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_DPAD_DOWN:
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
      case KeyEvent.KEYCODE_BUTTON_A:
      case KeyEvent.KEYCODE_BUTTON_B:
      case KeyEvent.KEYCODE_BUTTON_C:
      case KeyEvent.KEYCODE_BUTTON_X:
      case KeyEvent.KEYCODE_BUTTON_Y:
      case KeyEvent.KEYCODE_BUTTON_L1:
      case KeyEvent.KEYCODE_BUTTON_R1:
      case KeyEvent.KEYCODE_BUTTON_L2:
      case KeyEvent.KEYCODE_BUTTON_R2:
        break;
      default:
        return false;
    }
    internKeyDown(_keyCode, _deviceID);
    return true;
  }

  private final void DE_HandleKeyUp(int _keyCode, int _deviceID, int player) {
    if (DEGLSurfaceView.nativeOnKeyUp(_deviceID, _keyCode, player))
      return;
  }

  /**
   * Mirrors internKeyDown for key releases, also deferred to the GL thread.
   */
  public void internKeyUp(final int keyCode, final int deviceID) {
    queueEvent(new Runnable() {
      @Override
      public void run() {
        DE_HandleKeyUp(keyCode, guessDevice(deviceID), getPlayerFromDeviceID(deviceID));
      }
    });
  }

  @Override
  public boolean onKeyUp(int _keyCode, KeyEvent _keyEvent) {
    boolean processed = false;
    if(_keyEvent != null) {
      int keyCode = getXPERIAKeyCode(_keyCode, _keyEvent);
      // Same repeat and fallback rules as onKeyDown, so every forwarded down has a matching up.
      if(_keyEvent.getRepeatCount() == 0)
        processed = processKeyUp(keyCode, _keyEvent.getDeviceId());
      else if(validKeyCode(_keyCode))
        processed = true;
    } else {
      processed = processKeyUp(_keyCode, -1);
    }
    if (!processed)
      return super.onKeyUp(_keyCode, _keyEvent);
    return processed;
  }

  public boolean processKeyUp(int _keyCode, int _deviceID) {
    switch (_keyCode) {
      case KeyEvent.KEYCODE_BACK :
      case KeyEvent.KEYCODE_0:
      case KeyEvent.KEYCODE_MENU:
      case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
      case KeyEvent.KEYCODE_BUTTON_START:
      case KeyEvent.KEYCODE_BUTTON_SELECT:
      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_DPAD_DOWN:
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
      case KeyEvent.KEYCODE_BUTTON_A:
      case KeyEvent.KEYCODE_BUTTON_B:
      case KeyEvent.KEYCODE_BUTTON_C:
      case KeyEvent.KEYCODE_BUTTON_X:
      case KeyEvent.KEYCODE_BUTTON_Y:
      case KeyEvent.KEYCODE_BUTTON_L1:
      case KeyEvent.KEYCODE_BUTTON_R1:
      case KeyEvent.KEYCODE_BUTTON_L2:
      case KeyEvent.KEYCODE_BUTTON_R2:
        break;
      default:
        return false;
    }
    internKeyUp(_keyCode, _deviceID);
    return true;
  }

  private final void DE_HandleMotion(int motionID, int _deviceID, float _x,
                                     float _y, int _playerID) {
    // As with the key handlers, _deviceID is the guessed device type, and the native result is
    // dropped.
    DEGLSurfaceView.nativeProcessMotion (_deviceID, motionID, _x, _y, _playerID);
  }

  private final float getCenteredAxis(MotionEvent _event, InputDevice _inputDevice, int _axis, int _historyPos) {
    // Returns 0 when the device reports no range for this axis and source.
    final InputDevice.MotionRange lRange = _inputDevice.getMotionRange(_axis, _event.getSource());
    if ( lRange != null )
    {
      final float lFlat = lRange.getFlat();
      final float lValue = _historyPos < 0 ? _event.getAxisValue(_axis): _event.getHistoricalAxisValue(_axis, _historyPos);
      // Values inside the dead zone read as 0. With flat 0.1, a reading of 0.05 gives 0 and -0.3
      // gives -0.3. A negative _historyPos reads the current sample instead of a historical one.
      if ( Math.abs( lValue ) > lFlat )
        return lValue;
    }
    return 0;
  }

  private void processJoystickInput(MotionEvent _event, int _historyPos) {
    if(_event != null && ANDROID_API_VERSION >= Build.VERSION_CODES.HONEYCOMB_MR1) {
      // Calculate interesting things.
      int deviceId = _event.getDeviceId();
      int player = getPlayerFromDeviceID(deviceId);
      // Drops input from non-controller devices (-1) and from controller numbers above four.
      if (player < 0 || player >= MAX_GAMEPADS)
        return; //Invalid player
      InputDevice inputDevice = _event.getDevice();
      if (inputDevice == null)
        return;
      float x = getCenteredAxis(_event, inputDevice, MotionEvent.AXIS_X, _historyPos),
          y = getCenteredAxis(_event, inputDevice, MotionEvent.AXIS_Y, _historyPos);

      // Left thumbstick
      if (DPadList[player].lTS_prevX != x || DPadList[player].lTS_prevY != y) {
        // The stick state is stored only after queueing, so a repeated identical sample is not
        // resent.
        processMotion(GamePad.MOTION_LEFT_THUMBSTICK, deviceId, x, y);
        DPadList[player].lTS_prevX = x;
        DPadList[player].lTS_prevY = y;
      }
    }
  }

  private void processDPadMotion(MotionEvent _event, boolean _isOUYA_SHIELD){
    if (_event != null && ANDROID_API_VERSION >= Build.VERSION_CODES.HONEYCOMB_MR1) {
      int player = getPlayerFromDeviceID(_event.getDeviceId());
      if (player < 0 || player >= MAX_GAMEPADS)
        return; //Invalid player
      float x = 0, y = 0;
      // When true, the analog stick axes drive the D-pad through the dead-zone filter. Otherwise
      // the hat axes are read raw.
      if (_isOUYA_SHIELD) {
        InputDevice inputDevice = _event.getDevice();
        if (inputDevice == null)
          return;
        x = getCenteredAxis(_event, inputDevice, MotionEvent.AXIS_X, -1);
        y = getCenteredAxis(_event, inputDevice, MotionEvent.AXIS_Y, -1);
      } else {
        x = _event.getAxisValue(MotionEvent.AXIS_HAT_X);
        y = _event.getAxisValue(MotionEvent.AXIS_HAT_Y);
      }
      int deviceId = _event.getDeviceId();
      // DPAD LEFT RIGHT
      if (Float.compare(x, -1) == 0) {
        // The opposite direction is released before the new one is pressed, so left and right are
        // never held together for one player.
        if (DPadList[player].dPAD_RIGHT) {
          DPadList[player].dPAD_RIGHT = false;
          processKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, deviceId);
        }
        if (!DPadList[player].dPAD_LEFT) {
          DPadList[player].dPAD_LEFT = true;
          processKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, deviceId);
        }
      } else if (Float.compare(x, 1) == 0) {
        if (DPadList[player].dPAD_LEFT) {
          DPadList[player].dPAD_LEFT = false;
          processKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, deviceId);
        }
        if (!DPadList[player].dPAD_RIGHT) {
          DPadList[player].dPAD_RIGHT = true;
          processKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, deviceId);
        }
      } else if (Float.compare(x, 1) < 0 && Float.compare(x, -1) > 0){
        if (DPadList[player].dPAD_RIGHT) {
          DPadList[player].dPAD_RIGHT = false;
          processKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, deviceId);
        }
        if (DPadList[player].dPAD_LEFT) {
          DPadList[player].dPAD_LEFT = false;
          processKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, deviceId);
        }
      }
      // DPAD UP DOWN
      if (Float.compare(y, -1) == 0) {
        if (DPadList[player].dPAD_DOWN) {
          DPadList[player].dPAD_DOWN = false;
          processKeyUp(KeyEvent.KEYCODE_DPAD_DOWN, deviceId);
        }
        if (!DPadList[player].dPAD_UP) {
          DPadList[player].dPAD_UP = true;
          processKeyDown(KeyEvent.KEYCODE_DPAD_UP, deviceId);
        }
      } else if (Float.compare(y, 1) == 0) {
        if (DPadList[player].dPAD_UP) {
          DPadList[player].dPAD_UP = false;
          processKeyUp(KeyEvent.KEYCODE_DPAD_UP, deviceId);
        }
        if (!DPadList[player].dPAD_DOWN) {
          DPadList[player].dPAD_DOWN = true;
          processKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, deviceId);
        }
      } else if (Float.compare(y, 1) < 0 && Float.compare(y, -1) > 0){
        if (DPadList[player].dPAD_DOWN) {
          DPadList[player].dPAD_DOWN = false;
          processKeyUp(KeyEvent.KEYCODE_DPAD_DOWN, deviceId);
        }
        if (DPadList[player].dPAD_UP) {
          DPadList[player].dPAD_UP = false;
          processKeyUp(KeyEvent.KEYCODE_DPAD_UP, deviceId);
        }
      }
    }
  }

  private boolean hasDPADInput(MotionEvent _event) {
    float x = _event.getAxisValue(MotionEvent.AXIS_HAT_X);
    float y = _event.getAxisValue(MotionEvent.AXIS_HAT_Y);
    // A hat deflection beyond half on either axis counts as D-pad input. A hat at 0.3, 0 does not,
    // and falls through to the stick or centred branches.
    return (Math.abs(x) > 0.5f || Math.abs(y) > 0.5f );
  }

  @Override
  public boolean onGenericMotionEvent(MotionEvent _event) {
    if(_event == null)
      return super.onGenericMotionEvent(_event);
    // DPAD SOURCE
    if ((_event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD) {
      processDPadMotion(_event, false);
      // CLASSIC JOYSTICK/GAMEPAD
    } else if ((_event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
      // Only ACTION_MOVE samples are consumed here. Other joystick actions go to the default
      // handler.
      if (_event.getAction() == MotionEvent.ACTION_MOVE) {
        if (hasDPADInput(_event)) {
          processDPadMotion(_event, false);
        } else {
          // With mProcessMotionAsKey set, the left stick emulates the D-pad instead of being sent
          // as analog motion.
          if (!DEMainActivity.mProcessMotionAsKey) {
            // A centred hat still goes through the D-pad path, so a held direction is released.
            processDPadMotion(_event, false);
            // Process the current movement sample (position -1)
            processJoystickInput(_event, -1);
          } else
            processDPadMotion(_event, true);
        }
        // Joystick moves are reported as handled even when the player index was out of range and
        // nothing was sent.
        return true;
      }
    }
    return super.onGenericMotionEvent(_event);
  }

  private void internMotion(final int motionID, final int deviceID, final float X,
                            final float Y) {
    queueEvent(new Runnable() {
      @Override
      public void run() {
        // guessDevice and getPlayerFromDeviceID run on the GL thread as part of this task.
        DE_HandleMotion(motionID, guessDevice(deviceID), X, Y, getPlayerFromDeviceID(deviceID));
      }
    });
  }

  public boolean processMotion(final int motionID, final int deviceID, final float X,
                               final float Y) {
    if (motionID == GamePad.MOTION_LEFT_THUMBSTICK || motionID == GamePad.MOTION_RIGHT_THUMBSTICK
        || motionID == GamePad.MOTION_TRIGGERS) {
      // This posts a second GL-thread task (internMotion queues again), so the native call lands
      // one queue pass later than the key events queued alongside it.
      queueEvent(new Runnable() {
        @Override
        public void run() {
          // Y is negated. A stick pushed up (AXIS_Y of -1) reaches native code as +1.
          internMotion(motionID, deviceID, X, -Y);
        }
      });
      return true;
    }
    return false;
  }

  /**
   * These static methods are implemented in native code and must be registered or loaded before
   * the first queued task runs.
   */
  private static native boolean nativeOnKeyDown(int _deviceID, int _keyCode, int _playerID);
  private static native boolean nativeOnKeyUp(int _deviceID, int _keyCode, int _playerID);
  private static native boolean nativeProcessMotion(int _deviceID, int _motionID, float x, float y, int playerID);

  /**
   * Used only to consume auto-repeats. It checks the raw key code, before the Alt/back folding
   * applied in onKeyDown and onKeyUp.
   */
  private boolean validKeyCode(int _keyCode) {
    switch (_keyCode) {
      case KeyEvent.KEYCODE_BACK :
      case KeyEvent.KEYCODE_0:
      case KeyEvent.KEYCODE_MENU:
      case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
      case KeyEvent.KEYCODE_BUTTON_START:
      case KeyEvent.KEYCODE_BUTTON_SELECT:
      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_DPAD_DOWN:
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
      case KeyEvent.KEYCODE_BUTTON_A:
      case KeyEvent.KEYCODE_BUTTON_B:
      case KeyEvent.KEYCODE_BUTTON_C:
      case KeyEvent.KEYCODE_BUTTON_X:
      case KeyEvent.KEYCODE_BUTTON_Y:
      case KeyEvent.KEYCODE_BUTTON_L1:
      case KeyEvent.KEYCODE_BUTTON_R1:
      case KeyEvent.KEYCODE_BUTTON_L2:
      case KeyEvent.KEYCODE_BUTTON_R2:
        return true;
      default:
        return false;
    }
  }
}
