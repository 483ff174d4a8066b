/*
 * Confirmation dialog for forgetting a saved account. newInstance packs localization keys, the
 * account and its list index into the arguments. onViewCreated binds whichever keys are present,
 * attaches the OK and cancel listeners, and springs the dialog container from 80% to full size.
 * findCachedView memoizes view lookups in viewCache, and onDestroyView clears the cache so lookups
 * after a view is recreated search the new hierarchy.
 */
package app.ui.profileselector;

import android.os.Bundle;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.animation.BaseDialogFragment;
import app.core.intercept.BindingHelper;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfirmDialogFragment extends BaseDialogFragment {
    /**
     * Created lazily by findCachedView and keyed by view id.
     */
    public HashMap viewCache;

    public static final ConfirmDialogCompanion Companion = new ConfirmDialogCompanion(null);

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references into the destroyed view hierarchy. Without it, a recreated
        // view would be served stale children.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns null while the fragment has no view. A null lookup result is stored too, but because
     * get then returns null, the next call searches the view again.
     */
    public final View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View result = (View)this.viewCache.get(viewId);
        if (result == null) {
            View view = this.getView();
            if (view == null) {
                return null;
            } else {
                result = view.findViewById(viewId);
                this.viewCache.put(viewId, result);
                return result;
            }
        } else {
            return result;
        }
    }

    @Override
    public final void clearViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm_dialog, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        if(arguments != null){
            // Each of the four text keys is optional. A missing key leaves that view with the text
            // from the layout.
            String key = arguments.getString("titleKey");
            if(key != null){
                TextView dialogTextView = (TextView)this.findCachedView(R.id.dialogTitleTextView);
                BindingHelper.bindText(dialogTextView, key);
            }
        }

        arguments = this.getArguments();
        if(arguments != null){
            String key = arguments.getString("textKey");
            if(key != null){
                TextView  dialogTextTextView = (TextView)this.findCachedView(R.id.dialogTextTextView);
                BindingHelper.bindText(dialogTextTextView, key);
            }
        }

        arguments = this.getArguments();
        if(arguments != null){
            String key = arguments.getString("okButtonKey");
            if(key != null){
                WidthAdjustingMultilineButton  okButton = (WidthAdjustingMultilineButton)this.findCachedView(R.id.okButton);
                BindingHelper.bindText(okButton, key);
            }
        }

        arguments = this.getArguments();
        if(arguments != null){
            String key = arguments.getString("cancelButtonKey");
            if(key != null){
                WidthAdjustingMultilineButton  cancelButton = (WidthAdjustingMultilineButton)this.findCachedView(R.id.cancelButton);
                BindingHelper.bindText(cancelButton, key);
            }
        }

        arguments = this.getArguments();
        IdAccount account = null;
        // accountIndex stays null only when there are no arguments. getInt returns 0 for an absent
        // key, so a bundle without "accountIndex" still yields 0.
        Integer accountIndex =  null;
        if(arguments != null){
            account = (IdAccount) arguments.getParcelable("account");
        }
        arguments =this.getArguments();
        if(arguments != null){
            accountIndex = arguments.getInt("accountIndex");
        }
        ((WidthAdjustingMultilineButton)this.findCachedView(R.id.cancelButton)).setOnClickListener(new CancelClickListener(this));
        ((WidthAdjustingMultilineButton)this.findCachedView(R.id.okButton)).setOnClickListener(new OkClickListener(this, account, accountIndex));
        LinearLayout dialogContainer = (LinearLayout) this.findCachedView(R.id.dialogContainer);
        // Starts at 0.8 scale on both axes. Each axis then gets its own spring toward 1.0.
        dialogContainer.setScaleX(0.8F);
        dialogContainer.setScaleY(0.8F);
        SpringAnimation springAnim = new SpringAnimation(dialogContainer, SpringAnimation.SCALE_X, 1.0F);
        SpringForce spring = springAnim.getSpring();
        // A damping ratio of 0.3 is below 1, so the spring overshoots full size and oscillates
        // before settling. Stiffness 400 sets how fast it moves.
        spring.setDampingRatio(0.3F);
        spring = springAnim.getSpring();
        spring.setStiffness(400.0F);
        springAnim.start();
        springAnim = new SpringAnimation(dialogContainer, SpringAnimation.SCALE_Y, 1.0F);
        spring = springAnim.getSpring();
        spring.setDampingRatio(0.3F);
        spring = springAnim.getSpring();
        spring.setStiffness(400.0F);
        springAnim.start();
    }

    public static final class ConfirmDialogCompanion {

        /**
         * Keys written here must match those read in onViewCreated. account may be null, and
         * OkClickListener then skips forgetting it.
         */
        public final ConfirmDialogFragment newInstance(String titleKey, String textKey, String okButtonKey, String cancelButtonKey, IdAccount account, int accountIndex) {
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("titleKey", titleKey);
            bundle.putString("textKey", textKey);
            bundle.putString("okButtonKey", okButtonKey);
            bundle.putString("cancelButtonKey", cancelButtonKey);
            bundle.putParcelable("account", account);
            bundle.putInt("accountIndex", accountIndex);
            fragment.setArguments(bundle);
            return fragment;
        }

        public ConfirmDialogCompanion(DefaultConstructorMarker marker) {
        }
    }


}
