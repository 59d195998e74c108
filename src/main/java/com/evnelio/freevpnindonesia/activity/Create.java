/*
 * Builds one pager page of home as a plain ListView of servers, each row labelled by country name
 * and IP. The list comes from servers(), which Create1 overrides to show a second list. A tap
 * passes the tapped server to the hosting HomeActivity's newConnecting.
 */
package com.evnelio.freevpnindonesia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evnelio.freevpnindonesia.model.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * Home's page 0: lists HomeActivity.spCountry, the Indonesian servers. A tap connects through
 * HomeActivity.newConnecting.
 */
public class Create extends Fragment {

    /**
     * Hook for subclasses. It is read once each time the view is created, so a list changed later
     * shows only after the view is rebuilt.
     */
    protected List<Server> servers() {
        return HomeActivity.spCountry;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<Server> servers = servers();
        List<String> names = new ArrayList<>();
        for (Server server : servers) {
            names.add(server.getCountryLong() + "   " + server.getIp());
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((HomeActivity) getActivity()).newConnecting(servers.get(position), false, false);
            }
        });
        return list;
    }
}
