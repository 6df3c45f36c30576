/*
 * Recolor settings panel with alpha and size seek bars, reporting to a RecolorListener set by the
 * host. Each seek bar event sends both current values, whichever bar moved: alpha as raw progress,
 * and size as progress plus 10 dp converted to pixels. The hide button hands off to the activity's
 * back press, and the listener is cleared on detach.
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
 * 图片重新上色设置页面
 */
public class FragmentRecolor extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
    private SeekBar alphaSeekBar, sizeSeekBar;
    /**
     * Public and nullable; every callback checks it before calling.
     */
    public RecolorListener listener;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recolor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupViews(view);
    }

    /**
     * 绑定view
     * @param view
     */
    private void bindViews(View view) {
        alphaSeekBar = (SeekBar)view.findViewById(R.id.sb_paint_alpha);
        sizeSeekBar = (SeekBar)view.findViewById(R.id.sb_paint_size);
    }

    /**
     * 设置view初始状态
     * @param view
     */
    private void setupViews(View view) {
        alphaSeekBar.setOnSeekBarChangeListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.btn_hide_fragment).setOnClickListener(this);
    }

    /**
     * 获取笔刷大小
     * @return 笔刷大小
     */
    public int getPaintSize() {
        // Same formula as the callbacks; progress 15 gives 25 dp before DensityUtils converts it
        // to pixels.
        return DensityUtils.dpToPx(sizeSeekBar.getProgress() + 10);
    }

    /**
     * 获取笔刷的透明度
     * @return 透明度
     */
    public int getPaintAlpha() {
        // Raw progress, bounded by the seek bar's max.
        return alphaSeekBar.getProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            // Fires for programmatic changes as well, because fromUser is not checked.
            listener.onPaintChanged(alphaSeekBar.getProgress(), DensityUtils.dpToPx(sizeSeekBar.getProgress() + 10));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if(listener != null) {
            // Passes the values at that moment, using the same formula as getPaintSize.
            listener.onStartTracking(alphaSeekBar.getProgress(), DensityUtils.dpToPx(sizeSeekBar.getProgress() + 10));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTracking(alphaSeekBar.getProgress(), DensityUtils.dpToPx(sizeSeekBar.getProgress() + 10));
        }
    }

    public void setListener(RecolorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the host no longer receives seek bar events.
        setListener(null);
    }

    /**
     * Unlike the color panel's listener it has no color callback; alpha comes first, then size in
     * pixels.
     */
    public interface RecolorListener {
        void onStartTracking(int alpha, int size);
        void onStopTracking(int alpha, int size);
        void onPaintChanged(int alpha, int size);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_hide_fragment:
                getActivity().onBackPressed();
                break;
        }
    }
}
