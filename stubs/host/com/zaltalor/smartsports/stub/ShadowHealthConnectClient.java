/*
 * Stand-in for the platform's Health Connect service, which Robolectric lacks: a shadow of
 * HealthConnectClient.Companion (registered in robolectric.properties) that reports the SDK status
 * set here (available unless set) and, when available, hands out a client that answers
 * aggregateGroupByPeriod only: without READ_STEPS it fails with a SecurityException, else it sums
 * the step records added here into the request's periods.
 */
package com.zaltalor.smartsports.stub;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.health.connect.client.HealthConnectClient;
import androidx.health.connect.client.aggregate.AggregationResult;
import androidx.health.connect.client.aggregate.AggregationResultGroupedByPeriod;
import androidx.health.connect.client.records.StepsRecord;
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest;

import java.lang.reflect.Proxy;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = HealthConnectClient.Companion.class, isInAndroidSdk = false)
public class ShadowHealthConnectClient {
    /** Step records: start and end in epoch milliseconds, then the count. */
    private static final List<long[]> records = new ArrayList<>();
    public static int sdkStatus = HealthConnectClient.SDK_AVAILABLE;

    public static void addSteps(Instant start, Instant end, long count) {
        records.add(new long[]{start.toEpochMilli(), end.toEpochMilli(), count});
    }

    public static void clear() {
        records.clear();
        sdkStatus = HealthConnectClient.SDK_AVAILABLE;
    }

    @Implementation
    public int getSdkStatus(Context context, String providerPackageName) {
        // Gives the status held in sdkStatus whatever the context and package, where the real
        // Companion checks the device for a usable provider.
        return sdkStatus;
    }

    @Implementation
    public HealthConnectClient getOrCreate(Context context, String providerPackageName) {
        // Drops the provider package name, which the real method uses to pick the provider.
        return getOrCreate(context);
    }

    @Implementation
    @SuppressWarnings("unchecked")
    public HealthConnectClient getOrCreate(Context context) {
        if (sdkStatus != HealthConnectClient.SDK_AVAILABLE) throw new IllegalStateException("Service not available");
        return (HealthConnectClient) Proxy.newProxyInstance(HealthConnectClient.class.getClassLoader(),
                new Class<?>[]{HealthConnectClient.class}, (proxy, method, args) -> {
                    // Only aggregateGroupByPeriod is answered; any other client call, such as
                    // readRecords or insertRecords, throws UnsupportedOperationException, while
                    // the real client serves them.
                    if (!method.getName().equals("aggregateGroupByPeriod")) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    ((Continuation<Object>) args[1]).resumeWith(
                            context.checkSelfPermission("android.permission.health.READ_STEPS") != PackageManager.PERMISSION_GRANTED
                                    ? ResultKt.createFailure(new SecurityException("READ_STEPS not granted"))
                                    : aggregate((AggregateGroupByPeriodRequest) args[0]));
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                });
    }

    private static List<AggregationResultGroupedByPeriod> aggregate(AggregateGroupByPeriodRequest request) {
        List<AggregationResultGroupedByPeriod> periods = new ArrayList<>();
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime end = request.getTimeRangeFilter$connect_client_release().getLocalEndTime();
        LocalDateTime start = request.getTimeRangeFilter$connect_client_release().getLocalStartTime();
        while (start.isBefore(end)) {
            LocalDateTime next = start.plus(request.getTimeRangeSlicer$connect_client_release());
            long from = start.atZone(zone).toInstant().toEpochMilli();
            long to = next.atZone(zone).toInstant().toEpochMilli();
            Map<String, Long> values = new HashMap<>();
            for (long[] record : records) {
                if (record[0] >= from && record[0] < to) {
                    values.merge(StepsRecord.COUNT_TOTAL.getMetricKey(), record[2], Long::sum);
                }
            }
            periods.add(new AggregationResultGroupedByPeriod(
                    new AggregationResult(values, Collections.emptyMap(), Collections.emptySet()), start, next, false));
            start = next;
        }
        return periods;
    }
}
