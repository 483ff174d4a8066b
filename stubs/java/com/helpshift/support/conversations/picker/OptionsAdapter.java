// Stands in for the support-chat SDK core.
package com.helpshift.support.conversations.picker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.conversation.options.Option;
import com.helpshift.support.conversation.ReplyActions;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionViewHolder> {
    public final List<Option> options;
    private final ReplyActions host;

    public OptionsAdapter(List<Option> options, ReplyActions host) {
        this.options = new ArrayList<>(options);
        this.host = host;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hs__picker_option, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        final Option option = options.get(position);
        holder.text.setText(option.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onOptionSelected(option, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static final class OptionViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        OptionViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.hs__option);
        }
    }
}
