/*
 * Provides one shared toast with a custom layout whose display can last longer than the platform's
 * long length. Callers fetch it with getTvToast, set text and optionally a duration, then call
 * show. A millisecond duration sets a flag and a show count. show turns these into delayed handler
 * messages that re-show the toast every two seconds and cancel it once the duration ends.
 * getTvToast resets the flag and the count, so a duration must be set again after each fetch.
 */
package com.vt.remotecontrol.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vt.remotecontrol.R;

public class TvToast extends Toast {

    private View view=null;
    private TextView textView=null;
    /**
     * Single instance reused by every getTvToast call; the handler messages act on it.
     */
    private static TvToast tvToast=null;
    private Handler mHandler=null;
    private Context mContext;
    private static boolean showLongTime;
    /**
     * Number of shows for an emulated duration: one for each whole 3500 ms, plus one.
     */
    private static int showCount;
    /**
     * The shows of the current emulated sequence; each sequence starts it again at its first show.
     */
    private int count=0;
    private int mDuration=0;

    private TvToast(Context context) {
        super(context);
        mContext = context;
        // A Handler created without a looper argument binds to the constructing thread's looper,
        // so the first getTvToast must run on a looper thread.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_CANCEL:
                            if(TvToast.tvToast!=null){
                                TvToast.tvToast.cancel();
                                // Dropping pending re-shows ends the sequence, so no show follows
                                // the cancel.
                                mHandler.removeMessages(MSG_SHOW);
                            }
                        break;
                    case MSG_SHOW:
                            if(TvToast.tvToast!=null){
                                selfShow();
                            }
                        break;
                }
                super.handleMessage(msg);
            }

        };
    }

    public static synchronized TvToast getTvToast(Context context){
        if(tvToast==null){
            tvToast=new TvToast(context);
        }
        // A fresh layout is inflated on every fetch, which discards any text set before.
        tvToast.setViewById(context);
        tvToast.setGravity(Gravity.BOTTOM, 0, context.getResources().getDimensionPixelOffset(R.dimen.x324));
        tvToast.setDuration(LENGTH_SHORT);
        showCount=0;
        showLongTime=false;
        return tvToast;
    }

    private void setViewById(Context context){
        if(context!=null){
            mContext=context;
        }
        view=LayoutInflater.from(context).inflate(R.layout.toast_layout,null);
        tvToast.setView(view);
    }

    public void setToastPosition(int gravity){
        tvToast.setGravity(gravity, 0, 0);
    }

    public void setToastText(String strContent){
        textView = view.findViewById(R.id.toast_view);
        textView.setText(strContent);
    }

    public void setToastText(int resId){
        textView = view.findViewById(R.id.toast_view);
        String content = mContext.getString(resId);
        textView.setText(content);
    }

    @Override
    public void setDuration(int duration) {
        if(duration>=LENGTH_SHORT&&duration<=LENGTH_LONG){
            super.setDuration(duration);
            showLongTime=false;
        }else {
            // Durations in milliseconds are emulated by re-showing a long toast
            super.setDuration(LENGTH_LONG);
            // Example: 8000 ms gives 8000/3500+1 = 3 shows.
            showCount=duration/3500+1;
            mDuration=duration;
            showLongTime=true;
        }
    }

    @Override
    public void show() {
        Log.i("test",".............toastshow.......");
        // Clearing pending messages stops any earlier sequence before a new one starts.
        mHandler.removeMessages(MSG_CANCEL);
        mHandler.removeMessages(MSG_SHOW);

        if(showLongTime){
            mHandler.sendEmptyMessageDelayed(MSG_CANCEL,mDuration);
            if(showCount>1){
                count=1;
                // For 8000 ms, the toast shows at 0, 2000 and 4000 ms, and the cancel comes at
                // 8000 ms.
                mHandler.sendEmptyMessageDelayed(MSG_SHOW,2000);
            }
        }
        // Cleared so that a later show without a new setDuration schedules nothing.
        showLongTime=false;
        super.show();
    }

    private void selfShow(){
        count++;
        // Rescheduling stops once count reaches showCount.
        if(count<showCount){
            mHandler.removeMessages(MSG_SHOW);
            mHandler.sendEmptyMessageDelayed(MSG_SHOW,2000);
        }
        super.show();
    }

    private static final int MSG_CANCEL=0;
    private static final int MSG_SHOW=1;
}
