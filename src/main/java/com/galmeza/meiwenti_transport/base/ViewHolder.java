/*
 * RecyclerView holder that wraps one item view and caches child lookups by id; each small setter
 * fetches its target through getView and then sets one property. Holders come from the create
 * factories, which either inflate a layout against a parent without attaching it or wrap an
 * existing view.
 */
package com.galmeza.meiwenti_transport.base;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.me.publiclibrary.jcvideoplayer.JCVideoPlayerStandard;

public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache from view id to found child; it grows as ids are requested and lives as long as the
     * holder.
     */
    private SparseArray< View> mViews;
    private View mConvertView;

    private ViewHolder(View itemView) {
        super(itemView);
        this.mConvertView = itemView;
        mViews = new SparseArray< View>();
    }

    public static ViewHolder create(Context context, int layoutId, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the view itself, while the parent's
        // layout params still apply.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);

        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }
    public static ViewHolder create(View itemView) {
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    /**
     * Unchecked cast: asking for the wrong type throws ClassCastException at the caller's
     * assignment. A missing id stores null, which get treats as absent, so the search repeats on
     * the next call.
     */
    public  <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Assumes the item root is a ViewGroup; returns the second child only when the root has
     * exactly two children, otherwise null.
     */
    public View getSwipeView(){
        ViewGroup v = (ViewGroup) mConvertView;
        View swipeView  = null;
        if(v.getChildCount()==2){
            swipeView = v.getChildAt(1);
        }
        return swipeView ;
    }

    public void setImageUrl(int viewId,String uri){
        SimpleDraweeView  image = getView(viewId);
        image.setImageURI(uri);
    }
    public void setImageUrl(int viewId, Uri uri){
        SimpleDraweeView  image = getView(viewId);
        // String concatenation turns a null Uri into the text "null".
        image.setImageURI(uri+"");
    }
    public void setTextColor(int viewId,int color){
        TextView textView = getView(viewId);
        textView.setTextColor(color);
    }
    public void  setProgress(int viewId,int value){
        ProgressBar progressBar = getView(viewId);
        progressBar.setProgress(value);
    }

    public void setTypeface(int viewId,String value,Context context){
        TextView textView = getView(viewId);
        // value is an asset path; a new Typeface is loaded from assets on every call.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), value));
    }
    public void setText(int viewId ,String text){
        TextView textView = getView(viewId);
        textView.setText(text);
    }
    public void setSelect(int viewId , boolean isSelect){
        View view  = getView(viewId);
        view.setSelected(isSelect);
    }

    public void setTextFor(int viewId ,String[] text){
        TextView textView = getView(viewId);
        for (int i =0 ; i<text.length;i++){
            StringBuffer sb = new StringBuffer();
            sb.append(text[i]);
            String s = sb.toString();

        }

    }
    public void setVISIBLE(int viewId){
        View view  = getView(viewId);
        view.setVisibility(View.VISIBLE);
    }
    public void setGONE(int viewId){
        View view  = getView(viewId);
        view.setVisibility(View.GONE);
    }
    public void setText(int viewId ,int resId){
        TextView textView = getView(viewId);
        textView.setText(resId);
    }
    public void setSrc(int viewId ,int resId){
        ImageView v = getView(viewId);
        v.setImageResource(resId);
    }
    /**
     * Returns the view so callers can continue setting it up.
     */
    public View setOnClickListener(int viewId, View.OnClickListener clickListener){
        View v = getView(viewId);
        v.setOnClickListener(clickListener);
        return v;
    }
    public void setBgRes(int viewId ,int resId){
        getView(viewId).setBackgroundResource(resId);
    }

    /**
     * The int goes to setBackgroundColor, so it must be a color value, not a resource id;
     * setBackgroundColor below behaves the same.
     */
    public void setBgColor(int viewId ,int resId){
        getView(viewId).setBackgroundColor(resId);
    }
    public void setBackgroundColor(int viewId ,int resId){
        getView(viewId).setBackgroundColor(resId);
    }
    public void setBackgroundResource(int viewId ,int resId){
        getView(viewId).setBackgroundResource(resId);
    }

    public void setUpVideo(Context context, int viewId, String url, String thumb,
                           String cacheId,String catchKey){
        // The id must point to a JCVideoPlayerStandard; Glide loads the thumbnail into the
        // player's thumbImageView using the given context.
        JCVideoPlayerStandard jcVideoPlayerStandard = getView(viewId);
        jcVideoPlayerStandard.setUp(url, 1,cacheId);

        Glide.with(context)
                .load(thumb)
                .into(jcVideoPlayerStandard.thumbImageView);

    }
    public void setAdapter(int viewId,NineGridViewClickAdapter nineGridViewClickAdapter){
        NineGridView nineGridView = getView(viewId);
        nineGridView.setAdapter(nineGridViewClickAdapter);
    }
    public void setCheck(int viewId, boolean isCheck){
        CheckBox checkBox = getView(viewId);
        checkBox.setChecked(isCheck);
    }
}
