/*
 * Eraser settings panel with one size seek bar, reporting sizes in pixels to a SizeListener set by
 * the host. Size is always progress plus 10 dp, converted by DensityUtils.dpToPx, both in
 * getPaintSize and in the three seek bar callbacks. The listener is cleared on detach.
 */
package com.jaltevio.color.effects.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.jaltevio.color.effects.R;
import com.huige.library.common.DensityUtils;

/**
 * 橡皮擦设置页面
 */
public class FragmentErase extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private SeekBar sizeSeekBar;
    /**
     * Public and nullable; the callbacks skip it when it is null.
     */
    public SizeListener listener;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_erase, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupViews(view);
    }

    /**
     * 绑定view
     * @param view FragmentView
     */
    private void bindViews(View view) {
        sizeSeekBar = (SeekBar)view.findViewById(R.id.sb_paint_size);
    }

    /**
     * 设置view初始状态
     * @param view FragmentView
     */
    private void setupViews(View view) {
        view.findViewById(R.id.btn_hide_fragment).setOnClickListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * 获取笔刷的大小
     * @return 笔刷大小
     */
    public int getPaintSize() {
        // Progress 0 gives 10 dp and progress 30 gives 40 dp before the pixel conversion.
        return DensityUtils.dpToPx(sizeSeekBar.getProgress() + 10);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_hide_fragment:
                // Closes the panel through the activity's back press.
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            // Reads the bar instead of the progress argument; both hold the same value because
            // this is the only bar registered.
            listener.onSizeChanged(DensityUtils.dpToPx(sizeSeekBar.getProgress() + 10));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if(listener != null) {
            listener.onStartTracking(DensityUtils.dpToPx(sizeSeekBar.getProgress() + 10));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTracking(DensityUtils.dpToPx(sizeSeekBar.getProgress() + 10));
        }
    }

    public void setListener(SizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops seek bar events from reaching the host after detach.
        setListener(null);
    }

    /**
     * 将笔刷大小设置OnSeekBarChangeListener中单独提取出来
     */
    public interface SizeListener {
        void onStartTracking(int size);
        void onStopTracking(int size);
        /**
         * Called on every progress change, including changes the user did not make, because
         * fromUser is ignored.
         */
        void onSizeChanged(int size);
    }
}
