/*
 * Factory for the "X"-style loading, load-fail and empty state views used with StateViewManager,
 * plus a check that sorts errors into network and other failures. The ByType variants build a view
 * only for the type "xstudy" and return null for any other type, so callers must handle null.
 */
package com.nd.hy.ele.channel.view.zrefactor;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.request.exception.BizException;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.LoadFailView;
import com.nd.sdp.android.ele.state.view.LoadingView;

import retrofit.RetrofitError;

public class StateViewUtil {





    /**
     * Divisor for getLoadingViewX's image scale; IMAGE_WITH_ALL plays the same role in
     * getAllLoadingViewX.
     */
    public static final int IMAGE_WITH = 745;
    public static final int IMAGE_WITH_ALL = 750;



    /**
     * The loading image is scaled uniformly to the page width, e.g. a 1080px page gives 1080/750 =
     * 1.44 on both axes.
     */
    public static LoadingView getAllLoadingViewX(Context context) {
        LoadingView loadingView = new LoadingView(context, R.layout.el_channel_include_all_loading_general_view_x);
        ImageView ivLoadingPrepare = (ImageView) loadingView.getView().findViewById(R.id.iv_all_loading_prepare);
        // Android applies an ImageView's image matrix only when its scale type is MATRIX, so the
        // matrix set below would be ignored without this.
        ivLoadingPrepare.setScaleType(ImageView.ScaleType.MATRIX);   //required
        float layoutWidth = DensityUtil.getPageWidth(context);  //这里为加载动画的承载控件宽度(建议使用px单位或者将所有dp转为px再参与计算)
        float scale = layoutWidth / IMAGE_WITH_ALL;    //获取缩放比例
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        ivLoadingPrepare.setImageMatrix(matrix);
        return loadingView;
    }

    public static LoadFailView getLoadFailViewX(Context context, View.OnClickListener onClickListener) {
        LoadFailView loadFailView = new LoadFailView(context, R.layout.el_channel_include_fail_general_view_x);
        TextView textView = loadFailView.getView().findViewById(R.id.tv_refresh);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the refresh text then does nothing when tapped.
                if(onClickListener!=null){
                    onClickListener.onClick(v);
                }
            }
        });
        return loadFailView;
    }



    public static LoadingView getLoadingViewX(Context context) {
        LoadingView loadingView = new LoadingView(context, R.layout.el_channel_include_loading_general_view_x);
        ImageView ivLoadingPrepare = (ImageView) loadingView.getView().findViewById(R.id.iv_loading_prepare);
        ivLoadingPrepare.setScaleType(ImageView.ScaleType.MATRIX);   //required
        // This variant scales against DensityUtil.getWith and IMAGE_WITH instead of the page width
        // and IMAGE_WITH_ALL.
        float layoutWidth = DensityUtil.getWith(context);  //这里为加载动画的承载控件宽度(建议使用px单位或者将所有dp转为px再参与计算)
        float scale = layoutWidth / IMAGE_WITH;    //获取缩放比例
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        ivLoadingPrepare.setImageMatrix(matrix);
        return loadingView;
    }

    public static LoadingView getLoadingViewByType(Context context, String type) {
        if ("xstudy".equals(type)) {
            return getLoadingViewX(context);
        }
        return null;
    }

    public static LoadFailView getLoadFailViewByType(Context context, String type, View.OnClickListener onClickListener) {
        if ("xstudy".equals(type)) {
            return getLoadFailViewX(context, onClickListener);
        }
        return null;
    }


    public static EmptyView getEmptyViewX(Context context) {
        return new EmptyView(context, R.layout.el_channel_include_empty_general_view_x);
    }


    public static EmptyView getEmptyViewByType(Context context, String type) {
        if ("xstudy".equals(type)) {
            return getEmptyViewX(context);
        }
        return null;
    }


    public static boolean isNetWorkErr(Throwable throwable) {
        // Returns true only for a BizException whose kind is RetrofitError NETWORK; other kinds
        // and any other throwable count as non-network errors.
        return throwable instanceof BizException && ((BizException) throwable).getErrorKind() == RetrofitError.Kind.NETWORK;
    }
}
