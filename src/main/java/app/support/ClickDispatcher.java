package app.support;

public final class ClickDispatcher implements android.view.View.OnClickListener {

    public final int action;
    public final com.evrovo.matka.SingleAnkActivity activity;

    public ClickDispatcher(final com.evrovo.matka.SingleAnkActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View v) {
        // One listener class serves several views. Actions 0, 1 and 2 each pick their own handler,
        // and any other value, negative included, goes to onDefaultClick.
        switch (this.action) {
            case 0:
                com.evrovo.matka.SingleAnkActivity.onFirstClick(this.activity, v);
                return;

            case 1:
                com.evrovo.matka.SingleAnkActivity.onSecondClick(this.activity, v);
                return;

            case 2:
                com.evrovo.matka.SingleAnkActivity.onThirdClick(this.activity, v);
                return;

            default:
                com.evrovo.matka.SingleAnkActivity.onDefaultClick(this.activity, v);
                return;
        }
    }
}
