/*
 * Shows a screen with latitude and longitude inputs, an address text view and add and start
 * buttons, plus a menu with map and share items. onCreateView builds the views and a progress
 * dialog and stores them in public fields. The click and menu listeners receive this fragment and
 * an action code (0 or 1), which lets them reach those fields. The setHasOptionsMenu(true) call in
 * onCreateView is what makes onCreateOptionsMenu run.
 */
package com.mitetec.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.mitetec.whereami.R;

import handlers.AdresClickListener;
import handlers.AdresMenuListener;

import androidx.appcompat.view.ContextThemeWrapper;

@SuppressLint("DefaultLocale")
public class AdresFragment extends Fragment {

    /**
     * address is static, so one value is shared across all AdresFragment instances and outlives
     * any one of them.
     */
    public double latitude = 0, longitude = 0;
    public String addressText = "";
    public static String address = "";

    public TextInputEditText longitudeInput, latitudeInput;
    public TextView addressView;
    public FloatingActionButton addButton;
    public Dialog progressDialog = null;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        // Clearing first drops any items already in the menu, so only the menu_adres items remain.
        menu.clear();

        menuInflater.inflate(R.menu.menu_adres, menu);

        MenuItem mapItem = menu.findItem(R.id.map);
        mapItem.setOnMenuItemClickListener(new AdresMenuListener(this, 0));

        MenuItem shareItem = menu.findItem(R.id.share);
        shareItem.setOnMenuItemClickListener(new AdresMenuListener(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstance) {

        // The layout is inflated through a ContextThemeWrapper built with R.style.AppTheme1 rather than
        // the original inflater's context.
        layoutInflater = layoutInflater.cloneInContext(new ContextThemeWrapper(requireActivity(), R.style.AppTheme1));

        // With a null parent, the root's layout params are not resolved against the container; the
        // fragment framework attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.fragment_adres, null, false);

        setHasOptionsMenu(true);

        progressDialog = new Dialog(requireActivity(), R.style.TransparentProgressDialog);
        // requestFeature must run before setContentView, which Android enforces by throwing.
        progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progressbar_handler);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(true);

        latitudeInput = view.findViewById(R.id.edt_enlem);
        longitudeInput = view.findViewById(R.id.edt_boylam);
        addButton = view.findViewById(R.id.fab_add_group);
        addressView = view.findViewById(R.id.txt_adres);
        Button startButton = view.findViewById(R.id.btn_baslat);

        addButton.setOnClickListener(new AdresClickListener(this, 0));
        startButton.setOnClickListener(new AdresClickListener(this, 1));

        return view;
    }
}
