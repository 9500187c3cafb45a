package ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mitetec.fragment.BenNeredeyimFragment;
import com.mitetec.whereami.R;

import util.AppUtils;

/** Buttons that act on home's shown place: 0 copies its location link and address, 1 shares them. */
public final class ActionListener implements View.OnClickListener {
    public final int kind;

    public ActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = BenNeredeyimFragment.activity;
        String text = AppUtils.placeText(context, BenNeredeyimFragment.latitude, BenNeredeyimFragment.longitude,
                BenNeredeyimFragment.addressView.getText().toString());
        switch (kind) {
            case 0:
                AppUtils.copyText(context, text);
                Toast.makeText(context, context.getString(R.string.kopyalandi), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                AppUtils.shareText(context, text);
                break;
        }
    }
}
