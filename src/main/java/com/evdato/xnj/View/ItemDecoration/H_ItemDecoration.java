package com.evdato.xnj.View.ItemDecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdato.xnj.Bean.PanicTimeBean;
import com.evdato.xnj.R;

import java.util.List;

/**
 * Horizontal gap between the time slots of a horizontal list: every slot but the last gets the
 * gap on its right. The list is the one the adapter shows, so its size tells which slot is last.
 */
public class H_ItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    private List<PanicTimeBean> list;

    public H_ItemDecoration(Context context, List<PanicTimeBean> list) {
        this.space = context.getResources().getDimensionPixelSize(R.dimen.panic_time_space);
        this.list = list;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < list.size() - 1) {
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
