package app.calllog.ui;

import androidx.recyclerview.widget.RecyclerView;

public class ListScrollListener extends RecyclerView.OnScrollListener {
    public final CallLogFragment owner;

    public ListScrollListener(CallLogFragment callLogFragment) {
        this.owner = callLogFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // newState is the RecyclerView scroll state. Every change updates the keypad.
        CallLogFragment.dispatchScrollStateChanged(this.owner, newState);
    }
}
