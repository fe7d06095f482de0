/*
 * Routes touches from one view to the registered TouchControllers by mode. Bit 0x1 of modeFlags
 * sends them to the controller under key 1 and bit 0x2 to the one under key 2, so modeFlags 3
 * reaches both and 0 reaches neither. onTouch returns consumeTouch whatever the controllers do.
 * start sends the config for work mode 1 over the session, and stop clears every registration.
 */
package app.sensor.bridge;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.dorvotix.link.ConfigController;
import app.dorvotix.link.ConfigMessage;
import app.dorvotix.link.Session;

import java.util.HashMap;

public class TouchDispatcher extends ConfigController
        implements View.OnTouchListener {
    public int modeFlags = 0;
    public boolean consumeTouch = true;
    public HashMap<Integer, TouchController> handlers = new HashMap<Integer, TouchController>();
    public View touchView;

    public TouchDispatcher(Session session, Context context)
    {
        super(session, context);
    }

    public void start(int mode)
    {
        connected = true;
        if (connected)
            for (int workMode = 1; workMode <= 1; workMode++)
                session.send(new ConfigMessage("cfg", workMode, config.describe(workMode)));
    }

    public final boolean absoluteModeEnabled()
    {
        return (modeFlags & 0x2) > 0;
    }

    public final boolean relativeModeEnabled()
    {
        return (modeFlags & 0x1) > 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        TouchController controller = (TouchController)handlers.get(Integer.valueOf(1));
        if ((relativeModeEnabled()) && (controller != null))
            controller.onTouch(v, event);
        controller = (TouchController)handlers.get(Integer.valueOf(2));
        if ((absoluteModeEnabled()) && (controller != null))
            controller.onTouch(v, event);
        return consumeTouch;
    }

    public void stop()
    {
        connected = false;
        handlers.clear();
    }

    public void registerHandler(int workMode, TouchController controller)
    {
        // A later registration under the same key replaces the earlier controller.
        handlers.put(Integer.valueOf(workMode), controller);
        String s = "service registered for workMode: " + workMode;
    }
}
