/*
 * Forwards touches as touch messages carrying every pointer's position. onTouch is reached through
 * the TouchDispatcher under key 1 when mode bit 0x1 is set, and sends positions as fractions of
 * the view size. sendAbsoluteEvent sends raw coordinates instead. Both require enable() and
 * start() first. Each message carries the action, a device tag, the pointer count and the pointer
 * IDs, with x values in label and y values in source.
 */
package app.sensor.bridge;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.dorvotix.link.Session;
import app.dorvotix.link.TouchMessage;
import app.log.Helpers;

public class PointerTouchController extends TouchController
{
  /** messages sink */
  public Session eventSink;

  public PointerTouchController(Session eventSink, Context context, TouchDispatcher touchDispatcher) {
    this.eventSink = eventSink;
    // Registered under 5 with the session but under 1 with the dispatcher. The dispatcher key
    // decides which mode bit routes touches here.
    this.eventSink.registerHandler(5, this);
    touchDispatcher.registerHandler(1, this);
  }

  @Override
  public void start(int mode) {
    ready = true;
  }

  @Override
  public void disable() {
    enabled = false;
  }

  @Override
  public void enable() {
    enabled = true;
  }

  public boolean isActive() {
    return enabled && ready;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (!isActive())
      return false;
    // A zero size is refreshed from the dispatcher's view. If it stays unusable, the event is only
    // logged, yet is still consumed by returning true.
    if (hasValidSize() || refreshViewSize()) {
      TouchMessage touch = null;
      if (viewWidth > 0 && viewHeight > 0)
        touch = obtainEvent(event, viewWidth, viewHeight);
      else
        Helpers.concatFourB("invalid size value when obtainEvent: ", viewWidth, ", ", viewHeight);

      if (touch != null) {
        eventSink.send(touch);
      }
    } else {
      String INVALID_SIZE_PREFIX = "TouchInputServer invalid screen size: [";
      Helpers.newBuilderOf(INVALID_SIZE_PREFIX).append(viewWidth).append(", ").append(viewHeight).append("]").toString();
    }
    return true;
  }

  @Override
  public void stop() {
    ready = false;
  }

  /**
   * Unlike onTouch, this needs no view size. A null event or an inactive controller sends nothing.
   */
  public void sendAbsoluteEvent(MotionEvent event) {
    if (event == null)
      return;
    if (!isActive())
      return;
    TouchMessage touch = obtainAbsoluteEvent(event);
    eventSink.send(touch);
  }

  private TouchMessage obtainAbsoluteEvent(MotionEvent event) {
    TouchMessage touch = new TouchMessage();
    touch.action = event.getAction();
    touch.device = "abs";
    touch.index = event.getPointerCount();
    touch.detail = TouchMessage.pointerIds(event);

    StringBuilder builder;
    int i;
    builder = new StringBuilder();
    // Each coordinate is followed by a comma, in pointer-index order, so two pointers give two
    // comma-terminated entries.
    for (i = 0; i < event.getPointerCount(); ++i) {
      MotionEvent.PointerCoords coord = new MotionEvent.PointerCoords();
      event.getPointerCoords(i, coord);
      builder.append(TouchMessage.formatFloat(coord.x)).append(",");
    }
    touch.label = builder.toString();

    builder = new StringBuilder();
    for (i = 0; i < event.getPointerCount(); ++i) {
      MotionEvent.PointerCoords coord = new MotionEvent.PointerCoords();
      event.getPointerCoords(i, coord);
      builder.append(TouchMessage.formatFloat(coord.y)).append(",");
    }
    touch.source = builder.toString();
    return touch;
  }

  public TouchMessage obtainEvent(MotionEvent event,int maxX, int maxY)
  {
    TouchMessage touch = new TouchMessage();
    touch.action = event.getAction();
    touch.device = "ratio";
    touch.index = event.getPointerCount();
    touch.detail = TouchMessage.pointerIds(event);
    StringBuilder builder;
    int i;

    // A non-positive size would divide by zero below, so it is rejected before any x is read. The
    // y check runs only after the x list is built.
    if (maxX <= 0)
      throw new IllegalArgumentException(Helpers.concatStringInt("invalid maxX: ", maxX));
    builder = new StringBuilder();
    for (i = 0; i < event.getPointerCount(); ++i) {
      MotionEvent.PointerCoords coord = new MotionEvent.PointerCoords();
      event.getPointerCoords(i, coord);
      float x = coord.x;
      // Each coordinate is clamped to 0..max and divided by max. In a 1080-wide view, x 540 gives
      // 0.5 and x 1200 gives 1.0.
      if (x < 0)
        x = 0;
      else if (x > maxX)
        x = maxX;
      builder.append(TouchMessage.formatFloat(x / maxX)).append(",");
    }
    touch.label = builder.toString();

    if (maxY <= 0)
      throw new IllegalArgumentException(Helpers.concatStringInt("invalid maxY: ", maxY));
    builder = new StringBuilder();
    for (i = 0; i < event.getPointerCount(); ++i) {
      MotionEvent.PointerCoords coord = new MotionEvent.PointerCoords();
      event.getPointerCoords(i, coord);
      float y = coord.y;
      if (y < 0)
        y = 0;
      else if (y > maxY)
        y = maxY;
      builder.append(TouchMessage.formatFloat(y / maxY)).append(",");
    }
    touch.source = builder.toString();

    return touch;
  }

  @Override
  public void handleMessage(String message) {
  }
}
