/*
 * Times each press on a text message view and decides whether its release is consumed.
 */
package app.chat.adapter.item;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.log2.Logger;

/**
 * Responsible for processing message view TouchListener
 */
public class MessageTouchListener implements View.OnTouchListener {
    public long pressTime;

    public final TextMessageViewHolder holder;

    /**
     * Constructor
     *
     * @param holder TextMessageViewHolder
     */
    public MessageTouchListener(TextMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // DOWN stores the press start that UP measures against.
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            pressTime = System.currentTimeMillis();
        } else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
            // Outgoing messages turn every release into a click on the text view.
            if(holder.outgoing){
                holder.textView.performClick();
            }
            long duration = System.currentTimeMillis() - pressTime;
            // A press longer than the system long-press timeout consumes the UP; shorter presses
            // return false so the view still handles it.
            if(duration > ViewConfiguration.getLongPressTimeout()){
                return true;
            }
        } else {
            Logger.info(true, TextMessageViewHolder.TAG, "onTouch. action\uff1a " + motionEvent.getAction());
        }
        return false;
    }
}
