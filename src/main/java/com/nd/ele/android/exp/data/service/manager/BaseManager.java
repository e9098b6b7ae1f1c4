package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.config.ExpDataConfig;
import com.nd.ele.android.exp.data.service.api.AbilityGatewayApi;
import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.ele.android.exp.data.service.api.OnlineExamGatewayApi;
import com.nd.ele.android.exp.data.service.api.PeriodGatewayApi;
import com.nd.ele.android.exp.data.service.api.WqGatewayApi;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * The exam services' REST interfaces, each at the host that the exam player's settings give it,
 * reading and writing JSON through the shared Jackson mapper.
 */
public class BaseManager {

    public ExamApi getExamApi() {
        return create(ExpDataConfig.getInstance().getExamApiUrl(), ExamApi.class);
    }

    public AnswerApi getAnswerApi() {
        return create(ExpDataConfig.getInstance().getAnswerApiUrl(), AnswerApi.class);
    }

    public OnlineExamGatewayApi getOnlineExamGatewayApi() {
        return create(ExpDataConfig.getInstance().getOnlineExamGatewayUrl(), OnlineExamGatewayApi.class);
    }

    public PeriodGatewayApi getPeriodGatewayApi() {
        return create(ExpDataConfig.getInstance().getPeriodGatewayUrl(), PeriodGatewayApi.class);
    }

    public AbilityGatewayApi getAbilityGatewayApi() {
        return create(ExpDataConfig.getInstance().getAbilityGatewayUrl(), AbilityGatewayApi.class);
    }

    public WqGatewayApi getWqGatewayApi() {
        return create(ExpDataConfig.getInstance().getWqGatewayUrl(), WqGatewayApi.class);
    }

    private static <T> T create(String host, Class<T> api) {
        return new RestAdapter.Builder()
                .setEndpoint(host)
                .setConverter(new JacksonConverter(ObjectMapperUtils.getMapperInstance()))
                .build()
                .create(api);
    }
}
