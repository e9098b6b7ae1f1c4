/*
 * Dagger injector for BaseFragment. It runs the BaseEleFragment injector first, then sets
 * mClientApi from its provider, calling get once per injection. Passing null throws a
 * NullPointerException before anything is injected.
 */
package nd.sdp.elearning.studytasks.view.base;

import com.nd.ele.android.view.base.BaseEleFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import nd.sdp.elearning.studytasks.request.ClientApi;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    private final MembersInjector<BaseEleFragment> supertypeInjector;
    private final Provider<ClientApi> mClientApiProvider;

    public BaseFragment_MembersInjector(
            MembersInjector<BaseEleFragment> supertypeInjector,
            Provider<ClientApi> mClientApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mClientApiProvider = mClientApiProvider;
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Runs after the supertype injection, so this field is set last.
        instance.mClientApi = mClientApiProvider.get();
    }

    /**
     * Static factory that gives the same result as calling the constructor directly.
     */
    public static MembersInjector<BaseFragment> create(
            MembersInjector<BaseEleFragment> supertypeInjector,
            Provider<ClientApi> mClientApiProvider) {
        return new BaseFragment_MembersInjector(supertypeInjector, mClientApiProvider);
    }
}
