// Part of the stand-in backend (see StubBackend): the app's server cannot be had here.
package com.garbemex.stub.backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The stand-in backend's in-memory state: the shapes of the seed file (read with Gson, so the
 * field names are the seed's keys) and the records the server creates while it runs. Fields
 * marked transient are filled by {@link StubBackend} after loading, never read from the seed.
 */
final class Model {

    private Model() {
    }

    /** Root of stub-backend-seed.json. */
    static final class Seed {
        ServerConfig server;
        JsonObject logo;
        JsonObject app;
        JsonObject rechargeConfig;
        List<DeviceType> deviceTypes;
        List<CommState> commStates;
        Map<String, List<PayTypeConfig>> payTypes;
        JsonObject payChannels;
        List<Plan> plans;
        List<Project> projects;
        List<User> users;
        List<History> rechargeHistory;
    }

    static final class ServerConfig {
        int tokenTtlHours = 168;
        int smsCodeTtlSeconds = 300;
        int smsResendSeconds = 30;
        boolean registerEnabled = true;
        int historyDays = 400;
        double maxRechargeAmount = 10_000_000;
    }

    /** Meter kind: field 1101 electricity, 1102 water, 1103 gas. */
    static final class DeviceType {
        int field;
        String name;
        String unit;
    }

    static final class CommState {
        int code;
        String name;
    }

    static final class PayTypeConfig {
        int type;
        String name;
    }

    /** Price plan: planType 1001 = one price; anything else = time-of-use slots. */
    static final class Plan {
        long planId;
        String name;
        int planType;
        String planTypeName;
        int deviceType;
        Double price;
        List<Slot> slots;
        /** Slot in force for each hour of the day (time-of-use plans only). */
        transient Slot[] slotByHour;

        boolean isSinglePrice() {
            return planType == 1001;
        }
    }

    static final class Slot {
        int slotFlag;
        String slotFlagName;
        double price;
        List<String> time;
    }

    static final class Project {
        String projectId;
        String name;
        List<Room> rooms;
    }

    static final class Room {
        long roomId;
        String address;
        List<Meter> meters;
    }

    static final class Meter {
        long id;
        String sn;
        String name;
        int field;
        long planId;
        /** 1908 prepaid (balance, recharge), 1909 postpaid (monthly settled bills). */
        int payTimeType;
        int commState;
        double alarmLow;
        /** Prepaid balance now (yuan); changes when a recharge order is paid. */
        Double balance;
        double startValue;
        double dailyUsage;
        /** Postpaid: how many of the latest settled months are still unpaid at start. */
        int unpaidMonths;

        transient Project project;
        transient Room room;
        transient Plan plan;
        /** Meter reading at each time, oldest first. */
        transient TreeMap<LocalDateTime, Double> readings = new TreeMap<>();
        /** Postpaid: months (yyyyMM) whose bill has been paid. */
        transient Set<Integer> paidMonths = new HashSet<>();

        boolean isPrepaid() {
            return payTimeType == 1908;
        }
    }

    static final class User {
        String id;
        String account;
        String phone;
        String name;
        /** sha256 hex of the password, as the app sends it. */
        String password;
        String projectId;
        List<String> bound;
        transient Set<String> pushIds = new LinkedHashSet<>();
    }

    /** Seeded history of paid recharges, spread over this month and the eleven before. */
    static final class History {
        String user;
        String sn;
        int thisMonth;
        int earlier;
        List<Double> amounts;
        List<Integer> payTypes;
    }

    /** A meter bound to a user; pkId is the binding id the app sends back as devId / sn. */
    static final class Binding {
        long pkId;
        String userId;
        Meter meter;

        Binding(long pkId, String userId, Meter meter) {
            this.pkId = pkId;
            this.userId = userId;
            this.meter = meter;
        }
    }

    /** A payment order: a recharge of one meter, or the payment of settled bills. */
    static final class Order {
        String orderId;
        String userId;
        boolean billPayment;
        Meter meter;
        List<Long> billIds = new ArrayList<>();
        double amount;
        int payType;
        String ip;
        LocalDateTime created;
        boolean paid;
        LocalDateTime paidAt;
    }

    /** A paid recharge, as listed by getRechargeRecord. */
    static final class Recharge {
        String id;
        String userId;
        Meter meter;
        double value;
        int payType;
        LocalDateTime time;
    }

    static final class Session {
        String token;
        String userId;
        Instant expires;
        /** Set when a later login of the same user replaced this token. */
        boolean superseded;
    }

    static final class SmsCode {
        String code;
        Instant sent;
        Instant expires;
    }
}
