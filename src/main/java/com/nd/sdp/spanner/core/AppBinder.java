/*
 * Fills and saves fields by reflection according to annotations: BindView fields get views found
 * by resource name, BindData and BindDataGuard fields are read from a Bundle, and BindViewModel
 * fields get ViewModels scoped to an AppCompatActivity. guard writes the values of BindData and
 * BindDataGuard fields into a Bundle under the same keys build reads, so guard while saving state
 * and build with that Bundle later restores them. The public build overloads only choose the root
 * view and the fallback activity, then hand off to the private four-argument build. Field access
 * is switched on only for each read or write and then restored.
 */
package com.nd.sdp.spanner.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.ArrayUtils;
import com.nd.sdp.spanner.core.utils.ContextUtils;
import com.nd.sdp.spanner.core.utils.ReflectUtils;
import com.nd.sdp.spanner.core.view.annotate.BindData;
import com.nd.sdp.spanner.core.view.annotate.BindDataGuard;
import com.nd.sdp.spanner.core.view.annotate.BindView;
import com.nd.sdp.spanner.core.view.annotate.BindViewModel;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 应用注解依赖注入
 *
 */
public final class AppBinder {
    private static final String TAG = "AppBinder";
    /**
     * Resource type passed to getIdentifier, so a BindView value is the name of an id resource.
     */
    private static final String RES = "id";


    /**
     * 根据注解配置初始化活动
     *
     * @param target 目标
     * @param data   数据包
     */
    public static void build(final Activity target, final Bundle data) {
        if (target != null) {
            final Window _window = target.getWindow();
            if (_window != null) {
                final View _view = _window.getDecorView();
                // The decor view is the window's root, so BindView fields can match any view in
                // the activity.
                build(target, _view, data);
            }
        }
    }

    /**
     * 根据注解配置初始化碎片
     *
     * @param target 目标
     * @param data   数据包
     */
    public static void build(final Fragment target, final Bundle data) {
        build(target, data, null);
    }

    /**
     * 根据注解配置初始化碎片
     *
     * @param target 目标
     * @param data   数据包
     * @param view   视图
     */
    public static void build(final Fragment target, final Bundle data, final View view) {
        if (target != null) {
            final Activity _activity = target.getActivity();
            // With an explicit view, it is searched first and the activity's window is the
            // fallback.
            if (view != null) {
                build(target, view, data, _activity);
            } else {
                if (_activity != null) {
                    final Window _window = _activity.getWindow();
                    if (_window != null) {
                        final View _view = _window.getDecorView();
                        // Without a view the decor view is searched with no activity fallback,
                        // which the decor view already covers.
                        build(target, _view, data);
                    }
                }
            }
        }
    }

    /**
     * 根据注解配置初始化屏幕
     *
     * @param target 目标
     * @param view   视图
     */
    public static void build(final Object target, final View view) {
        build(target, view, null);
    }

    /**
     * 根据注解配置初始化屏幕
     *
     * @param target 目标
     * @param view   视图
     * @param data   数据包
     */
    public static void build(final Object target, final View view, final Bundle data) {
        build(target, view, data, null);
    }

    /**
     * 保存注解字段数据到数据包
     *
     * @param target 目标
     * @param data   数据包
     */
    public static void guard(final Object target, final Bundle data) {
        if (target != null && data != null) {
            final Class<?> _clazz = target.getClass();
            if (_clazz != null) {
                final Field[] _fields = ReflectUtils.findFields(_clazz, false);
                if (!ArrayUtils.isEmpty(_fields)) {
                    for (final Field _field : _fields) {
                        // A BindData field is keyed by its annotation value; a BindDataGuard field
                        // is keyed by field name plus simple class name, e.g. field count in class
                        // MainFragment gives count@MainFragment, the same key build reads back.
                        final BindData _dataAnnotate = _field.getAnnotation(BindData.class);
                        if (_dataAnnotate != null) {
                            final String _dataName = _dataAnnotate.value();
                            if (!TextUtils.isEmpty(_dataName)) {
                                // The flag is restored in finally so the field keeps its original
                                // accessibility after a failed read too.
                                boolean _acc = _field.isAccessible();
                                if (!_acc) {
                                    _field.setAccessible(true);
                                }
                                try {
                                    storeData(_field, data, _dataName, _field.get(target));
                                } catch (Throwable e) {
                                    // A failing field is only logged, and the loop goes on with
                                    // the remaining fields.
                                    Log.w(TAG, e);
                                } finally {
                                    if (!_acc) {
                                        _field.setAccessible(false);
                                    }
                                }
                            }
                        } else {
                            final BindDataGuard _dataGuard = _field.getAnnotation(BindDataGuard.class);
                            if (_dataGuard != null) {
                                final String _dataName = (_field.getName() + "@" + _clazz.getSimpleName());
                                if (!TextUtils.isEmpty(_dataName)) {
                                    boolean _acc = _field.isAccessible();
                                    if (!_acc) {
                                        _field.setAccessible(true);
                                    }
                                    try {
                                        storeData(_field, data, _dataName, _field.get(target));
                                    } catch (Throwable e) {
                                        Log.w(TAG, e);
                                    } finally {
                                        if (!_acc) {
                                            _field.setAccessible(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据注解配置初始化屏幕
     *
     * @param target   目标
     * @param view     视图
     * @param data     数据包
     * @param activity 活动
     */
    @SuppressWarnings("unchecked")
    private static void build(final Object target, final View view, final Bundle data, final Activity activity) {
        if (target != null) {
            final Class<?> _clazz = target.getClass();
            if (_clazz != null) {
                final Field[] _fields = ReflectUtils.findFields(_clazz, false);
                if (!ArrayUtils.isEmpty(_fields)) {
                    ViewModelProvider _provider = null;
                    for (final Field _field : _fields) {
                        // BindView is honored only when a view is given; such a field then always
                        // continues, even if its id is not found, so it is never also treated as
                        // data or a ViewModel.
                        if (view != null) {
                            final BindView _viewAnnotate = _field.getAnnotation(BindView.class);
                            if (_viewAnnotate != null) {
                                final String _viewName = _viewAnnotate.value();
                                if (!TextUtils.isEmpty(_viewName)) {
                                    final int _viewId = AppContext.getIdentifier(_viewName, RES);
                                    // An id of 0 means no resource with that name exists in the
                                    // application package.
                                    if (_viewId > 0) {
                                        View _bindView = view.findViewById(_viewId);
                                        if (_bindView == null && activity != null) {
                                            _bindView = activity.findViewById(_viewId);
                                        }
                                        // mountData ignores null, so an unfound view leaves the
                                        // field's current value untouched.
                                        mountData(target, _field, _bindView);
                                    }
                                }
                                continue;
                            }
                        }
                        // With no Bundle, data annotations are skipped and the field goes straight
                        // to the ViewModel check.
                        if (data != null) {
                            final BindData _dataAnnotate = _field.getAnnotation(BindData.class);
                            if (_dataAnnotate != null) {
                                final String _dataName = _dataAnnotate.value();
                                // A missing key or a null value leaves the field's current value,
                                // e.g. a field initializer survives a first launch with an empty
                                // Bundle.
                                if (!TextUtils.isEmpty(_dataName) && data.containsKey(_dataName)) {
                                    final Object _dataValue = data.get(_dataName);
                                    if (_dataValue != null) {
                                        mountData(target, _field, _dataValue);
                                    }
                                }
                                continue;
                            } else {
                                final BindDataGuard _dataGuard = _field.getAnnotation(BindDataGuard.class);
                                if (_dataGuard != null) {
                                    final String _dataName = (_field.getName() + "@" + _clazz.getSimpleName());
                                    if (!TextUtils.isEmpty(_dataName) && data.containsKey(_dataName)) {
                                        final Object _dataValue = data.get(_dataName);
                                        if (_dataValue != null) {
                                            mountData(target, _field, _dataValue);
                                        }
                                    }
                                    continue;
                                }
                            }
                        }
                        final BindViewModel _viewModel = _field.getAnnotation(BindViewModel.class);
                        if (_viewModel != null) {
                            final Class<?> _viewModelType = _field.getType();
                            if (_viewModelType != null && ViewModel.class.isAssignableFrom(_viewModelType)) {
                                // The provider is created at most once per build call, and only
                                // when a ViewModel field exists.
                                if (_provider == null) {
                                    _provider = buildViewModelProvider(target);
                                }
                                if (_provider != null) {
                                    // ViewModelProvider returns the instance already held in the
                                    // activity's store for this class, so fragments of one
                                    // activity share the same ViewModel.
                                    mountData(target, _field, _provider.get((Class<? extends ViewModel>) _viewModelType));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 指定字段的值
     *
     * @param target 目标
     * @param field  字段
     * @param value  属性值
     */
    private static void mountData(final Object target, final Field field, final Object value) {
        // A null value is never written, so existing field values are kept instead of being
        // cleared.
        if (value != null) {
            boolean _acc = field.isAccessible();
            if (!_acc) {
                field.setAccessible(true);
            }
            try {
                field.set(target, value);
            } catch (Throwable e) {
                Log.w(TAG, e);
            } finally {
                if (!_acc) {
                    field.setAccessible(false);
                }
            }
        }
    }

    /**
     * 存入数据
     *
     * @param field 字段
     * @param data  数据包
     * @param key   键
     * @param value 键对应的数据
     */
    private static void storeData(final Field field, final Bundle data, final String key, final Object value) {
        // The branch is chosen by the field's declared type, not by the value's runtime class; a
        // type matching no branch is silently not stored.
        if (value != null) {
            final Class<?> _type = field.getType();
            if (_type != null) {
                // Enums are tested first; they are also Serializable and would otherwise reach the
                // last branch.
                if (_type.isEnum()) {
                    data.putSerializable(key, (Enum<?>) value);
                } else if (_type.isAssignableFrom(int.class)) {
                    data.putInt(key, (Integer) value);
                } else if (_type.isAssignableFrom(long.class)) {
                    data.putLong(key, (Long) value);
                } else if (_type.isAssignableFrom(byte.class)) {
                    data.putByte(key, (Byte) value);
                } else if (_type.isAssignableFrom(float.class)) {
                    data.putFloat(key, (Float) value);
                } else if (_type.isAssignableFrom(short.class)) {
                    data.putShort(key, (Short) value);
                } else if (_type.isAssignableFrom(double.class)) {
                    data.putDouble(key, (Double) value);
                } else if (_type.isAssignableFrom(String.class) && value instanceof String) {
                    data.putString(key, (String) value);
                } else if (_type.isAssignableFrom(boolean.class)) {
                    data.putBoolean(key, (Boolean) value);
                } else if (_type.isAssignableFrom(char.class)) {
                    data.putChar(key, (Character) value);
                } else if (Parcelable.class.isAssignableFrom(_type)) {
                    data.putParcelable(key, (Parcelable) value);
                } else if (Serializable.class.isAssignableFrom(_type)) {
                    data.putSerializable(key, (Serializable) value);
                }
            }
        }
    }

    /**
     * 创建 ViewModel 代理服务
     *
     * @param target 目标
     */
    private static ViewModelProvider buildViewModelProvider(final Object target) {
        final AppCompatActivity _activity = ContextUtils.getActivity(target, AppCompatActivity.class);
        // When no AppCompatActivity can be found for the target, no provider exists and
        // BindViewModel fields stay unset.
        if (_activity == null) {
            return null;
        }
        // The provider uses the activity's ViewModelStore, so the instances live as long as that
        // activity, and the shared factory builds new ones.
        return new ViewModelProvider(_activity, BindViewModelFactory.ViewModelBinder.Factory.instance);
    }

    /**
     * 处理 ViewModel 绑定的工厂类
     */
    private static final class BindViewModelFactory implements ViewModelProvider.Factory {
        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <VM extends ViewModel> VM create(@NonNull Class<VM> modelClass) {
            // Each ViewModel class needs an accessible no-argument constructor; any failure
            // becomes a RuntimeException naming the class.
            try {
                return modelClass.newInstance();
            } catch (Throwable e) {
                throw new RuntimeException("Cannot create an view model instance of " + modelClass.getName(), e);
            }
        }

        /**
         * An enum constant holds one factory instance, created once when the enum is first used
         * and shared by every provider.
         */
        enum ViewModelBinder {
            // 绑定工厂实例
            Factory(new BindViewModelFactory());

            private final BindViewModelFactory instance;

            ViewModelBinder(final BindViewModelFactory factory) {
                this.instance = factory;
            }
        }
    }
}
