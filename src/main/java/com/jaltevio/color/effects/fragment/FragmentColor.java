/*
 * Paint settings panel: a horizontal color list plus alpha and size seek bars, reporting changes
 * to a ColorListener set by the host. Each seek bar callback sends the current values of both
 * bars, whichever bar moved, so the listener always gets a full alpha and size pair. The listener
 * is cleared on detach, and the hide button hands off to the activity's back handling.
 */
package com.jaltevio.color.effects.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.jaltevio.color.effects.R;
import com.jaltevio.color.effects.adapter.ColorAdapter;
import com.huige.library.common.DensityUtils;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

/**
 * 选择画笔页面
 */
public class FragmentColor extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener {
    private HListView colorList;
    private SeekBar alphaSeekBar, sizeSeekBar;
    /**
     * Public and nullable; each callback checks it for null before use.
     */
    public ColorListener listener;
    private ColorAdapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_color, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupViews(view);
    }

    /**
     * 绑定view
     * 
     * @param view
     */
    private void bindViews(View view) {
        colorList = (HListView) view.findViewById(R.id.hlv_color);
        alphaSeekBar = (SeekBar) view.findViewById(R.id.sb_paint_alpha);
        sizeSeekBar = (SeekBar) view.findViewById(R.id.sb_paint_size);
    }

    /**
     * 设置view 初始状态
     * 
     * @param view
     */
    private void setupViews(View view) {
        alphaSeekBar.setOnSeekBarChangeListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        // The adapter uses this context only to inflate its rows.
        adapter = new ColorAdapter(getActivity().getApplicationContext());
        colorList.setAdapter(adapter);
        colorList.setOnItemClickListener(this);
        view.findViewById(R.id.btn_hide_fragment).setOnClickListener(this);
    }

    /**
     * 获取笔刷大小
     * 
     * @return 笔刷大小
     */
    public int getPaintSize() {
        // Adds 10 dp to the progress so that progress 0 still gives 10 dp, then converts to
        // pixels; for example, progress 20 gives 30 dp.
        return DensityUtils.dpToPx(sizeSeekBar.getProgress() + 10);
    }

    /**
     * 获取笔刷透明度
     * 
     * @return 笔刷透明度
     */
    public int getPaintAlpha() {
        // Raw progress, bounded by the seek bar's max.
        return alphaSeekBar.getProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            // Reads both bars instead of the progress argument and uses the same size formula as
            // getPaintSize.
            listener.onPaintChanged(alphaSeekBar.getProgress(), DensityUtils.dpToPx(sizeSeekBar.getProgress() + 10));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if(listener != null) {
            listener.onStartTracking(alphaSeekBar.getProgress(), DensityUtils.dpToPx(sizeSeekBar.getProgress() + 10));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTracking(alphaSeekBar.getProgress(), DensityUtils.dpToPx(sizeSeekBar.getProgress() + 10));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Moves the selection mark first, then passes on the unboxed color from the adapter.
        adapter.setSelectedIndex(position);
        if (listener != null) {
            listener.onColorSelected((Integer) adapter.getItem(position));
        }
    }


    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener keeps the host from being called once the fragment is detached.
        setListener(null);
    }

    public interface ColorListener {
        void onColorSelected(int color);
        void onStartTracking(int alpha, int size);
        void onStopTracking(int alpha, int size);
        void onPaintChanged(int alpha, int size);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_hide_fragment:
                // Hiding goes through the activity's back press, so the activity decides how the
                // panel closes.
                getActivity().onBackPressed();
                break;
        }
    }
}
