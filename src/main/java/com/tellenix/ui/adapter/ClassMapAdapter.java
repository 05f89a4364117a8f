/*
 * Shows the chapters of one class as a RecyclerView list and picks one of three row layouts for
 * each chapter. The layout depends on the class id and on whether the chapter has a linked chapter
 * id. getItemViewType returns a type code, and onCreateViewHolder turns that code into the
 * matching holder. onBindViewHolder then binds each holder to its chapter and the shared detail.
 * When a row is detached or recycled, the animations on its progress views are cleared.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.ClassMapBean;
import com.tellenix.callback.PlayParamsListener;
import com.tellenix.ui.viewholder.BaseMapViewHolder;
import com.tellenix.ui.viewholder.ClassMapBaseViewHolder;
import com.tellenix.ui.viewholder.ClassMapExerciseViewHolder;
import com.tellenix.ui.viewholder.ClassMapPredictViewHolder;
import com.tellenix.util.CollectionUtils2;
import com.xinghengedu.escode.R;

import java.util.List;

public class ClassMapAdapter extends BaseRecyclerAdapter {

    /**
     * Taken from detail once in the constructor, so a later replacement of detail's chapter list
     * is not seen here.
     */
    private List<ClassMapBean.MapVideoDetail.ChapterBean> chapters;
    private ClassMapBean.MapVideoDetail detail;
    /**
     * The three view-type codes are shared by getItemViewType and onCreateViewHolder and must stay
     * distinct.
     */
    private int TYPE_BASE=0;
    private int TYPE_PREDICT=2;
    private int TYPE_EXERCISE=1;
    /**
     * Passed to every holder this adapter creates.
     */
    private final PlayParamsListener listener;

    public ClassMapAdapter(ClassMapBean.MapVideoDetail detail,PlayParamsListener listener) {
        this.detail = detail;
        this.chapters = detail.getChapters();
        this.listener=listener;
    }

    public ClassMapBean.MapVideoDetail getDetail() {
        return detail;
    }

    @Override
    public int getItemCount() {
        // An empty chapter list gives zero rows instead of a call to size().
        return CollectionUtils2.isEmpty(chapters)?0:chapters.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        ClassMapBean.MapVideoDetail.ChapterBean chapterBean=chapters.get(position);
        String classId=detail.getClassId();
        // The class id arrives as text and may hold a decimal. It is parsed as a float and
        // truncated, so "4.0" becomes 4 and an empty id becomes 0. Text that is not a number
        // throws NumberFormatException.
        int id= (int) (TextUtils.isEmpty(classId)?0:Float.parseFloat(classId));
        // Only id 4 gives the predict layout. Ids 1, 2, 3, 5 and every other value give the base
        // layout.
        switch (id){
            case 1:
                type=TYPE_BASE;
                break;
            case 2:
                type = TYPE_BASE;
                break;
            case 3:
                type = TYPE_BASE;
                break;
            case 4:
                type = TYPE_PREDICT;
                break;
            case 5:
                type = TYPE_BASE;
                break;
            default:
                type=TYPE_BASE;
        }
        // For ids 1 and 2 the chapter decides the layout. A chapter whose corrChapterId is empty
        // stays base, and any other chapter gets the exercise layout. For example, with id 2 and
        // corrChapterId "17", the result is TYPE_EXERCISE.
        if (id==1 || id==2) {
            if (TextUtils.isEmpty(chapterBean.getCorrChapterId())){
                type=TYPE_BASE;
            }else{
                type=TYPE_EXERCISE;
            }

        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch uses the same bind, then progress, then refresh order, so the holder has its
        // chapter and detail before drawing the progress.
        if (holder instanceof ClassMapBaseViewHolder){
            ClassMapBaseViewHolder baseViewHolder= (ClassMapBaseViewHolder) holder;
            baseViewHolder.bind(chapters.get(position),detail);
            baseViewHolder.showVideoProgress();
            baseViewHolder.refresh();
        }else if (holder instanceof ClassMapExerciseViewHolder){
            ClassMapExerciseViewHolder exerciseViewHolder= (ClassMapExerciseViewHolder) holder;
            exerciseViewHolder.bind(chapters.get(position),detail);
            exerciseViewHolder.showVideoProgress();
            exerciseViewHolder.refresh();
        }else if (holder instanceof ClassMapPredictViewHolder){
            ClassMapPredictViewHolder predictViewHolder= (ClassMapPredictViewHolder) holder;
            predictViewHolder.bind(chapters.get(position),detail);
            predictViewHolder.showVideoProgress();
            predictViewHolder.refresh();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseMapViewHolder holder=null;
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        // Any viewType other than the three codes leaves holder null. getItemViewType never
        // returns such a value.
        if (viewType==TYPE_BASE){
            View view = inflater.inflate(R.layout.item_map_class_base,null);
             holder = new ClassMapBaseViewHolder(view,listener);
        }else if (viewType==TYPE_EXERCISE){
            View view = inflater.inflate(R.layout.item_map_class_exercise,null);
            holder = new ClassMapExerciseViewHolder(view,listener);
        }else if (viewType==TYPE_PREDICT){
            View view = inflater.inflate(R.layout.item_map_class_predict,null);
            holder = new ClassMapPredictViewHolder(view,listener);
        }
        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Stops running animations on the progress bar and text when the row leaves the window, so
        // an off-screen row does not keep animating.
        if (holder instanceof ClassMapBaseViewHolder){
            ClassMapBaseViewHolder baseViewHolder= (ClassMapBaseViewHolder) holder;
            baseViewHolder.progressVideo.clearAnimation();
            baseViewHolder.tvProgress.clearAnimation();
        }else if (holder instanceof ClassMapExerciseViewHolder){
            ClassMapExerciseViewHolder exerciseViewHolder= (ClassMapExerciseViewHolder) holder;
            exerciseViewHolder.progressVideo.clearAnimation();
            exerciseViewHolder.tvProgress.clearAnimation();
        }else if (holder instanceof ClassMapPredictViewHolder){
            ClassMapPredictViewHolder predictViewHolder= (ClassMapPredictViewHolder) holder;
            predictViewHolder.progressVideo.clearAnimation();
            predictViewHolder.tvProgress.clearAnimation();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Also clears these animations when a holder is handed back for reuse, so the next chapter
        // bound to it starts without a leftover animation.
        if (holder instanceof ClassMapBaseViewHolder){
            ClassMapBaseViewHolder baseViewHolder= (ClassMapBaseViewHolder) holder;
            baseViewHolder.progressVideo.clearAnimation();
            baseViewHolder.tvProgress.clearAnimation();
        }else if (holder instanceof ClassMapExerciseViewHolder){
            ClassMapExerciseViewHolder exerciseViewHolder= (ClassMapExerciseViewHolder) holder;
            exerciseViewHolder.progressVideo.clearAnimation();
            exerciseViewHolder.tvProgress.clearAnimation();
        }else if (holder instanceof ClassMapPredictViewHolder){
            ClassMapPredictViewHolder predictViewHolder= (ClassMapPredictViewHolder) holder;
            predictViewHolder.progressVideo.clearAnimation();
            predictViewHolder.tvProgress.clearAnimation();
        }
    }
}
