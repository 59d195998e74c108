package com.evnelio.freevpnindonesia.activity;

import com.evnelio.freevpnindonesia.model.Server;

import java.util.List;

/**
 * Home's page 1: lists HomeActivity.spCountry2, the Japanese servers.
 */
public class Create1 extends Create {

    @Override
    protected List<Server> servers() {
        return HomeActivity.spCountry2;
    }
}
