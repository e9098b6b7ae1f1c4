/*
 * Keeps the payment component's currency list in an in-memory cache and broadcasts it to
 * registered listeners. When the cache holds entries, loadCurrency answers from it. Otherwise it
 * serialises a request naming this component and the auction service, moves the single shared
 * observer onto the current provider and starts a lookup. The reply to that lookup replaces the
 * cache and notifies every listener. The callback overload wraps this flow in a one-shot listener
 * that turns the list into a map keyed by currency code, and init empties the cache so that the
 * next load fetches again.
 */
package com.nd.social.auction.module.payment;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.auction.config.AuctionConfig;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.module.payment.entity.Currency;
import com.nd.social.auction.module.payment.entity.CurrencyList;
import com.nd.social.auction.module.payment.entity.CurrencyRequest;
import com.nd.social.auction.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 币种列表在这里做了轻量级的缓存(仅缓存到内存级别)
 */
public class CurrencyManager {
  public static CurrencyManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private static class SingletonHolder {
    public static final CurrencyManager INSTANCE = new CurrencyManager();
  }

  /**
   * Created by the first register call; it may hold null entries, which the notify loops skip.
   */
  private List<ICurrencyListener> mListeners;

  /**
   * Cache shared by all loads; null until the first parsed reply, and a non-empty list
   * short-circuits loadCurrency. Listeners receive this very list, not a copy.
   */
  private List<Currency> mCurrencies;

  /**
   * Observer of the currency key, made on the first fetch and moved onto the provider of each fetch.
   */
  private IKvDataObserver mKvObserver;
  /**
   * Provider the shared observer is currently attached to, kept so the next fetch can detach it
   * before attaching to a new provider.
   */
  private IKvDataProvider mKvProvider;

  public interface ICurrencyListener {
    void onCurrencySuccess(List<Currency> currencies);

    void onCurrencyFail(Exception error);
  }

  private CurrencyManager() {

  }

  /**
   * Clears the cached list in place, so the next loadCurrency fetches again; listeners still
   * holding the list from an earlier success see it emptied too. Does nothing before the first
   * reply.
   */
  public void init() {
    if (mCurrencies == null) {
      return;
    }
    mCurrencies.clear();
  }

  public void register(ICurrencyListener listener) {
    if (mListeners == null) {
      mListeners = new ArrayList<>();
    }
    // Duplicate registrations, judged by equals, are ignored, so a listener is notified once per
    // event.
    if (mListeners.contains(listener)) {
      return;
    }

    mListeners.add(listener);
  }

  public void unRegister(ICurrencyListener listener) {
    if (mListeners == null || mListeners.size() == 0) {
      return;
    }
    mListeners.remove(listener);
  }

  public void loadCurrency() {
    // On a cache hit, listeners are notified synchronously and no request is made; an empty cached
    // list counts as a miss.
    if (mCurrencies != null && mCurrencies.size() > 0) {
      notifySuccess();
      return;
    }

    if (!NetworkUtil.isConnected(AppFactory.instance().getApplicationContext())) {
      notifyFail(buildDaoException("AUCTION/NO_NETWORK"));
      return;
    }

    IKvDataProvider kvProvider = AppFactory.instance().getDataCenter()
            .getKvProvider("com.nd.sdp.component.payment:currency");
    CurrencyRequest request = new CurrencyRequest();
    request.setComponentId(AuctionConfig.PAY_SOURCE_COMPONENT_ID);
    request.setServiceId("auction");
    String requestJson;
    try {
      requestJson = JsonUtils.obj2json(request);
    } catch (Exception e) {
      notifyFail(e);
      return;
    }

    // A missing provider is reported with a null error, so listeners must accept null in
    // onCurrencyFail.
    if (kvProvider == null) {
      notifyFail(null);
      return;
    }
    final IKvDataProvider kvDataProvider = kvProvider;
    // One observer, on the provider of the latest fetch. Each change of this key replaces the cache
    // and notifies every listener registered at that moment.
    if (mKvObserver == null) mKvObserver = new IKvDataObserver() {
      @Override
      public void onChange(KvDataProviderBase base, String key, String value) {
        if (TextUtils.isEmpty(value)) {
          notifyFail(buildDaoException("AUCTION/NO_NETWORK"));
          return;
        }

        try {
          CurrencyList list = JsonUtils.json2pojo(value, CurrencyList.class);
          mCurrencies = list.getCurrencies();

          notifySuccess();

        } catch (Exception e) {
          notifyFail(e);
          Logger.w("----------------", e.getMessage());
        }
      }
    };
    // Detaching from the previous provider first keeps the shared observer attached to one
    // provider at a time.
    if (mKvProvider != null) {
      mKvProvider.removeObserver(mKvObserver);
    }
    mKvProvider = kvDataProvider;
    kvDataProvider.addObserver(requestJson, mKvObserver);
    // The reply arrives only through the observer; the return value of getString is not read.
    kvDataProvider.getString(requestJson);
  }

  /**
   * The listener is registered before loading, so a cache hit, which notifies synchronously, still
   * reaches it. The listener also answers a reply started by any other load, whichever comes
   * first.
   */
  public void loadCurrency(final IRequestCallback<HashMap<String, Currency>> callback) {
    register(new ICurrencyListener() {

      @Override
      public void onCurrencySuccess(List<Currency> currencies) {
        // Unregistering first makes the listener fire once, even if more replies arrive later.
        unRegister(this);
        if (callback == null) {
          return;
        }

        HashMap<String, Currency> currencyMap = new HashMap<>();
        // Built from the cache field, which is the same list passed in as the argument; if a code
        // repeats, the later entry replaces the earlier one in the map.
        for (int i = 0; i < mCurrencies.size(); i++) {
          Currency currency = mCurrencies.get(i);
          currencyMap.put(currency.getCode(), currency);
        }

        callback.onCompleted(true, currencyMap, null);
      }

      @Override
      public void onCurrencyFail(Exception error) {
        unRegister(this);
        if (callback == null) {
          return;
        }

        callback.onCompleted(false, null, error);
      }
    });

    loadCurrency();
  }


  private void notifySuccess() {
    if (mListeners == null || mListeners.size() == 0) {
      return;
    }
    // 监听者可能在回调中注销自己,所以遍历副本
    for (ICurrencyListener listener : new ArrayList<>(mListeners)) {
      if (listener == null) {
        continue;
      }
      listener.onCurrencySuccess(mCurrencies);
    }
  }

  /**
   * Same pattern as notifySuccess: it iterates a snapshot, skips null entries and does nothing
   * when there are no listeners.
   */
  private void notifyFail(Exception error) {
    if (mListeners == null || mListeners.size() == 0) {
      return;
    }
    for (ICurrencyListener listener : new ArrayList<>(mListeners)) {
      if (listener == null) {
        continue;
      }
      listener.onCurrencyFail(error);
    }
  }


  private DaoException buildDaoException(String code) {
    DaoException exception = new DaoException(0, null);
    ExtraErrorInfo info = new ExtraErrorInfo(code, null, null, null, null, null);
    exception.setExtraErrorInfo(info);
    return exception;
  }
}
