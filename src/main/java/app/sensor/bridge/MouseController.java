/*
 * Turns touches on a view into relative mouse messages for the session. A move sends the offset
 * from the last clamped position, and a press followed by a release within 20 pixels sends a
 * click. It is registered under key 2 with both the session and the TouchDispatcher, which
 * forwards touches to it only when mode bit 0x2 is set. Events are handled only after enable() and
 * start().
 */
package app.sensor.bridge;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.dorvotix.link.PointMessage;
import app.dorvotix.link.Session;
import app.log.Helpers;

public class MouseController extends TouchController
{
  /**
   * originX/originY hold the last position clamped to the view. downX/downY hold the raw press
   * point, used only to detect clicks.
   */
  public float originX = 0.0F;
  public float originY = 0.0F;
  public float downX = 0.0F;
  public float downY = 0.0F;
  public Session eventSink;

  public MouseController(Session session, Context context, TouchDispatcher touchDispatcher)
  {
    eventSink = session;
    eventSink.registerHandler(2, this);
    touchDispatcher.registerHandler(2, this);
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

  public final void resetPosition()
  {
    originX = 0.0F;
    originY = 0.0F;
    downX = 0.0F;
    downY = 0.0F;
  }

  public final void updatePosition(MotionEvent event) {
    originX = clampCoordinate(event.getX(), viewWidth);
    originY = clampCoordinate(event.getY(), viewHeight);
    if (event.getAction() == 0) {
      downX = event.getX();
      downY = event.getY();
    }
  }

  /**
   * Limits value to 0..limit. For example, -5 gives 0, and 1200 with limit 1080 gives 1080.
   */
  public final float clampCoordinate(float value, float limit) {
    return (value < 0.0F) ? 0.0F : (value > limit) ? limit : value;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    boolean validEvent = enabled && ready;
    if (!validEvent) {
      return false;
    }

    // On first use the size is fetched from the dispatcher's view. If no usable size is found, the
    // event is only logged but is still consumed.
    if ((hasValidSize()) || (refreshViewSize())) {
      switch (event.getAction()) {
        case 0:
          resetPosition();
          updatePosition(event);
          break;
        case 3:
          resetPosition();
          break;
        case 1:
          // a release close to the press point counts as a click
          boolean isClick = false;
          float dx = Math.abs(downX - event.getX());
          float dy = Math.abs(downY - event.getY());

          if (event.getAction() == 1)
          {
            // A squared distance under 400 means the finger moved less than 20 pixels. dx 12, dy
            // 15 gives 369 and a click; dy 16 gives 400 and no click.
            if (dx * dx + dy * dy < 400.0F) {
              isClick = true;
            }
          }
          if (isClick) {
            PointMessage pointMessage = new PointMessage();
            pointMessage.label = "MsClk";
            pointMessage.value = "No";
            pointMessage.offsetX = 0.0F;
            pointMessage.offsetY = 0.0F;
            eventSink.send(pointMessage);
          }
          resetPosition();
          break;
        case 2:
          // Offsets use clamped coordinates, so dragging past the edge adds no movement. Origin
          // 1000 in a 1080-wide view moved to 1200 sends 80.
          float deltaX = clampCoordinate(event.getX(), viewWidth) - originX;
          float deltaY = clampCoordinate(event.getY(), viewHeight) - originY;
          PointMessage pointMessage = new PointMessage();
          pointMessage.label = "MsMov";
          pointMessage.value = "Rel";
          pointMessage.offsetX = deltaX;
          pointMessage.offsetY = deltaY;
          eventSink.send(pointMessage);
          updatePosition(event);
      }
    }
    else {
      String INVALID_SIZE_PREFIX = "mouse control invalid screen size: [";
      Helpers.newBuilderOf(INVALID_SIZE_PREFIX).append(viewWidth).append(", ").append(viewHeight).append("]").toString();
    }
    return true;
  }

  @Override
  public void stop() {
    ready = false;
  }

  @Override
  public void handleMessage(String message) {
  }
}
