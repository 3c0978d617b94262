/*
 * Builds and shows a two-button dialog from item_exit_dialog; each button closes the dialog and
 * then calls its ClickListener method.
 */
package com.dorrenix.zhyg1.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;

/**
 * A yes/no confirmation dialog on the item_exit_dialog layout.
 */
public class CustomExitDialog {

    public interface ClickListener {
        void yesClick();

        void noClick();
    }

    /**
     * message comes before title in the parameters. listener is called without a null check, so
     * one must be given.
     */
    public static void confirmClose(Context context, String message, String title, String yes, String no, final ClickListener listener) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_exit_dialog, null);
        ((TextView) v.findViewById(R.id.detail_tv)).setText(title);
        ((TextView) v.findViewById(R.id.msg_tv)).setText(message);
        TextView yesTv = (TextView) v.findViewById(R.id.yes_tv);
        TextView noTv = (TextView) v.findViewById(R.id.no_tv);
        yesTv.setText(yes);
        noTv.setText(no);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(v).create();
        // The drawable replaces the default dialog window background behind the custom view.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_white_solid_radius_20_dp);
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback, so a callback that opens another dialog or
                // finishes the activity runs with this one already gone.
                dialog.dismiss();
                listener.yesClick();
            }
        });
        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.noClick();
            }
        });
        dialog.show();
    }
}
