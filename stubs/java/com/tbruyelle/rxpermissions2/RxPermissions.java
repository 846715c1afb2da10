// Stand-in for RxPermissions; RxPermissions is not served by any registry here. requestEach(...)
// reports each permission: one already granted at once, the others once Android answers the
// request that a headless fragment makes.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(permission, true, false)));
            } else {
                asked.add(permission);
            }
        }
        // The request starts when requestEach is called, not on subscription as in RxPermissions,
        // and each call adds a new fragment that is never removed, where RxPermissions reuses one.
        if (!asked.isEmpty()) {
            PermissionsFragment fragment = new PermissionsFragment();
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "permissions").commitNow();
            fragment.requestPermissions(asked.toArray(new String[0]), 42);
            answers.add(fragment.answers);
        }
        return Observable.concat(answers);
    }

    public static class PermissionsFragment extends Fragment {
        final PublishSubject<Permission> answers = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                answers.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                        shouldShowRequestPermissionRationale(permissions[i])));
            }
            answers.onComplete();
        }
    }
}
