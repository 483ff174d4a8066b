/*
 * Supplies the view holder for the row that shows history loading and its error state, and
 * forwards a tap on that row's retry control to a RetryListener. LoadingViewHolder is an inner
 * class, so it uses the helper's context to style its progress spinner and reads retryListener
 * only at click time. Because of that, a listener set after the holder exists still receives taps.
 * The static accessors expose the layout, loading and error views so outside code can switch which
 * state is visible.
 */
package com.helpshift.support.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.helpshift.R;
import com.helpshift.support.util.Styles;

public class HistoryLoadingHelper {

    Context context;
    /**
     * May stay null, in which case a retry tap does nothing.
     */
    public RetryListener retryListener;

    public HistoryLoadingHelper(Context context) {
        this.context = context;
    }

    public interface RetryListener {
        void onRetry();
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View historyLoadingLayout;
        private final View loadingStateView;
        private final View loadingErrorStateView;
        private final ProgressBar progressBar;
        private final View tapToRetryView;

        public LoadingViewHolder(View view) {
            super(view);
            historyLoadingLayout = itemView.findViewById(R.id.history_loading_layout_view);
            loadingStateView = itemView.findViewById(R.id.loading_state_view);
            loadingErrorStateView = itemView.findViewById(R.id.loading_error_state_view);
            tapToRetryView = itemView.findViewById(R.id.loading_error_tap_to_retry);
            tapToRetryView.setOnClickListener(this);
            progressBar = (ProgressBar) itemView.findViewById(R.id.loading_progressbar);
            Styles.styleProgressDrawable(context, progressBar.getIndeterminateDrawable());
        }

        public static View getHistoryLoadingLayout(LoadingViewHolder viewHolder) {
            return viewHolder.historyLoadingLayout;
        }

        public static View getLoadingStateView(LoadingViewHolder viewHolder) {
            return viewHolder.loadingStateView;
        }

        public static View getLoadingErrorStateView(LoadingViewHolder viewHolder) {
            return viewHolder.loadingErrorStateView;
        }

        @Override
        public void onClick(View view) {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        }
    }

}
