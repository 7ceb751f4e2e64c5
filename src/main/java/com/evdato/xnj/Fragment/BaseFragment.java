package com.evdato.xnj.Fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base for fragments. Subclasses only inflate their layout in onCreateView; the views are bound
 * here in onViewCreated, so a subclass must call super.onViewCreated before it touches a bound
 * field. RxFragment gives RxHelper the lifecycle to bind requests to.
 */
public class BaseFragment extends RxFragment {

    private Unbinder unbinder;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Like BaseActivity, the bound fields are cleared when the fragment itself goes away. A
        // fragment destroyed before its view was created has nothing to unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
