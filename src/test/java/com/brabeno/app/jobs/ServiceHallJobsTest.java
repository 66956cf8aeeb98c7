package com.brabeno.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.brabeno.app.AppDriver;
import com.brabeno.app.JobTestBase;
import com.brabeno.app.R;
import com.brabeno.app.activity.MainActivity;
import com.brabeno.app.model.CollegeModuleSet;
import com.brabeno.backend.BackendStandIn;

import org.junit.Test;

public class ServiceHallJobsTest extends JobTestBase {

	/** Opens the service hall (main screen, tab 2) with the given modules in its menu and clicks the module with that code. */
	static Intent clickModule(JobTestBase test, int code) {
		BackendStandIn.put("/api/app/home/hasData", "true");
		BackendStandIn.put("/api/app/home", "{\"moduleHead\":[{\"moduleCode\":" + code + ",\"moduleName\":\"M" + code
				+ "\",\"display\":1}],\"moduleList\":[]}");
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent(RuntimeHolder.app(), MainActivity.class));
		AppDriver.pump(5);
		main.findViewById(R.id.appTab).performClick();
		AppDriver.pump(10);
		while (AppDriver.nextStarted() != null) {
		}
		GridView grid = findGrid(main.findViewById(R.id.vp_menu));
		assertNotNull("service hall menu", grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			CollegeModuleSet set = (CollegeModuleSet) grid.getAdapter().getItem(i);
			if (set.getModuleCode() == code) {
				grid.getAdapter().getView(i, null, grid).performClick();
				AppDriver.pump(10);
				return AppDriver.nextStarted();
			}
		}
		throw new AssertionError("module " + code + " not in the hall");
	}

	private static GridView findGrid(View view) {
		if (view instanceof GridView) {
			return (GridView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				GridView g = findGrid(((ViewGroup) view).getChildAt(i));
				if (g != null) {
					return g;
				}
			}
		}
		return null;
	}

	static final class RuntimeHolder {
		static android.app.Application app() {
			return org.robolectric.RuntimeEnvironment.getApplication();
		}
	}

	@Test
	public void probeHall() throws Exception {
		signIn();
		Intent next = clickModule(this, 24);
		assertNotNull(next);
		System.out.println("NEXT " + next.getComponent() + " " + next.getExtras());
		for (BackendStandIn.Request r : BackendStandIn.requests()) System.out.println("REQ " + r);
	}
}
