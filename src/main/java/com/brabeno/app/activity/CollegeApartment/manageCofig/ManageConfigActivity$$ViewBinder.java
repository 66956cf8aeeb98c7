/*
 * Wires a ManageConfigActivity to the views of its layout. bind looks up each required id in
 * source through finder, casts the view to the type of the matching field and assigns it on
 * target. Entries whose description names method 'onClick' also get a debouncing click listener
 * that hands the clicked view to target.onClick, where the activity switches on its id. unbind
 * reverses only the field assignments. bind therefore has to run after the layout is in place and
 * before any activity code touches these fields; ids are drawn from three R classes:
 * com.brabeno.app, com.brabeno.app.sxsfdx and io.rong.imkit.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.sxsfdx.R;

/**
 * T is bounded by ManageConfigActivity, so the same binder fills the activity or any subclass of
 * it. Fields are written directly as target.field, so every bound field in the activity must stay
 * visible to this package and keep exactly the name and type used here, or this class stops
 * compiling.
 */
public class ManageConfigActivity$$ViewBinder<T extends ManageConfigActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Fields are filled one id at a time in the order below. findRequiredView throws as soon as an
	 * id is not found under source, and the quoted description appears in the exception message. A
	 * layout missing any one of these ids therefore stops binding at startup instead of leaving a
	 * field silently null for later code to trip over.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// A single view variable is reused for every lookup. Each setOnClickListener call sits
		// right after its own findRequiredView, while view still refers to that widget; moving one
		// below the next lookup would attach the listener to a different view and send the wrong
		// id to onClick.
		View view;
		// left_button is taken from the com.brabeno.app.sxsfdx R class, the same one onClick
		// switches on. The ids must come from the same class for the switch to match.
		view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
		// castView returns the found view typed as the field's class, ImageButton here. If the
		// layout puts a different widget class under this id, binding fails during bind rather
		// than at the first later use of the field.
		target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
		// DebouncingOnClickListener drops a click that arrives while an earlier one is still being
		// dispatched, and its enabled flag is shared by every such listener. A quick double tap,
		// or two entries tapped together, therefore starts only one action. doClick just forwards
		// the clicked view p0 to target.onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// titleTxt comes from the io.rong.imkit R class and its description names no method, so it
		// is only assigned and gets no listener.
		view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_room_used, "field 'manageConfigRoomUsed' and method 'onClick'");
		target.manageConfigRoomUsed = finder.castView(view, com.brabeno.app.R.id.manage_config_room_used, "field 'manageConfigRoomUsed'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_manager_type, "field 'manageConfigManagerType' and method 'onClick'");
		target.manageConfigManagerType = finder.castView(view, com.brabeno.app.R.id.manage_config_manager_type, "field 'manageConfigManagerType'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_room_resource, "field 'manageConfigRoomResource' and method 'onClick'");
		target.manageConfigRoomResource = finder.castView(view, com.brabeno.app.R.id.manage_config_room_resource, "field 'manageConfigRoomResource'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_hostel, "field 'manageConfigHostel' and method 'onClick'");
		target.manageConfigHostel = finder.castView(view, com.brabeno.app.R.id.manage_config_hostel, "field 'manageConfigHostel'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_worker, "field 'manageConfigWorker' and method 'onClick'");
		target.manageConfigWorker = finder.castView(view, com.brabeno.app.R.id.manage_config_worker, "field 'manageConfigWorker'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_resource_authorize, "field 'manageConfigResourceAuthorize' and method 'onClick'");
		target.manageConfigResourceAuthorize = finder.castView(view, com.brabeno.app.R.id.manage_config_resource_authorize, "field 'manageConfigResourceAuthorize'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_bed_apply, "field 'manageConfigBedApply' and method 'onClick'");
		target.manageConfigBedApply = finder.castView(view, com.brabeno.app.R.id.manage_config_bed_apply, "field 'manageConfigBedApply'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_bedding_foods, "field 'manageConfigBeddingFoods' and method 'onClick'");
		target.manageConfigBeddingFoods = finder.castView(view, com.brabeno.app.R.id.manage_config_bedding_foods, "field 'manageConfigBeddingFoods'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_select_room, "field 'manageConfigSelectRoom' and method 'onClick'");
		target.manageConfigSelectRoom = finder.castView(view, com.brabeno.app.R.id.manage_config_select_room, "field 'manageConfigSelectRoom'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The online-count label is display-only: it is assigned but given no listener, and the
		// activity writes the task count into it.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_select_room_online_count, "field 'manageConfigSelectRoomOnlineCount'");
		target.manageConfigSelectRoomOnlineCount = finder.castView(view, com.brabeno.app.R.id.manage_config_select_room_online_count, "field 'manageConfigSelectRoomOnlineCount'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_air, "field 'manageConfigAir' and method 'onClick'");
		target.manageConfigAir = finder.castView(view, com.brabeno.app.R.id.manage_config_air, "field 'manageConfigAir'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_bed_change, "field 'manageConfigBedChange' and method 'onClick'");
		target.manageConfigBedChange = finder.castView(view, com.brabeno.app.R.id.manage_config_bed_change, "field 'manageConfigBedChange'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_bed_change_set, "field 'manageConfigBedChangeSet' and method 'onClick'");
		target.manageConfigBedChangeSet = finder.castView(view, com.brabeno.app.R.id.manage_config_bed_change_set, "field 'manageConfigBedChangeSet'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The next four ids are section containers. They get no click listener; the activity shows
		// or hides each as a whole block once it knows which entries inside it the user may use.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.canshu_peizhi_layout, "field 'canshuPeizhiLayout'");
		target.canshuPeizhiLayout = finder.castView(view, com.brabeno.app.R.id.canshu_peizhi_layout, "field 'canshuPeizhiLayout'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.jichu_peizhi_layout, "field 'jichuPeizhiLayout'");
		target.jichuPeizhiLayout = finder.castView(view, com.brabeno.app.R.id.jichu_peizhi_layout, "field 'jichuPeizhiLayout'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.online_bed_layout, "field 'onlineBedLayout'");
		target.onlineBedLayout = finder.castView(view, com.brabeno.app.R.id.online_bed_layout, "field 'onlineBedLayout'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.online_change_layout, "field 'onlineChangeLayout'");
		target.onlineChangeLayout = finder.castView(view, com.brabeno.app.R.id.online_change_layout, "field 'onlineChangeLayout'");
		// The water and electricity entry receives the same forwarding listener as the others.
		// Whatever a click on it does is decided only by the switch in the activity's onClick.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_water_and_ecl, "field 'manageConfigWaterEcl' and method 'onClick'");
		target.manageConfigWaterEcl = finder.castView(view, com.brabeno.app.R.id.manage_config_water_and_ecl, "field 'manageConfigWaterEcl'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.energy_mgr_layout, "field 'energyMgrLayout'");
		target.energyMgrLayout = finder.castView(view, com.brabeno.app.R.id.energy_mgr_layout, "field 'energyMgrLayout'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_charge_state, "field 'tvChargeState'");
		target.tvChargeState = finder.castView(view, com.brabeno.app.R.id.tv_charge_state, "field 'tvChargeState'");
		// tbChargeSwitch is a ToggleButton. Its own click handling flips the checked state before
		// this listener runs, so onClick already sees the new state. setChecked calls made later
		// from code do not pass through this listener at all.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tb_charge_switch, "field 'tbChargeSwitch' and method 'onClick'");
		target.tbChargeSwitch = finder.castView(view, com.brabeno.app.R.id.tb_charge_switch, "field 'tbChargeSwitch'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// manageConfigEnergy and the graduate-retreat title layout are plain containers. Like the
		// other section blocks, they are bound without a listener.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_energy, "field 'manageConfigEnergy'");
		target.manageConfigEnergy = finder.castView(view, com.brabeno.app.R.id.manage_config_energy, "field 'manageConfigEnergy'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_graduate_retreat_title_lay, "field 'manageConfigGraduateRetreatTitleLay'");
		target.manageConfigGraduateRetreatTitleLay = finder.castView(view, com.brabeno.app.R.id.manage_config_graduate_retreat_title_lay, "field 'manageConfigGraduateRetreatTitleLay'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_graduate_retreat_notice_lay, "field 'manageConfigGraduateRetreatNoticeLay' and method 'onClick'");
		target.manageConfigGraduateRetreatNoticeLay = finder.castView(view, com.brabeno.app.R.id.manage_config_graduate_retreat_notice_lay, "field 'manageConfigGraduateRetreatNoticeLay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_modify_graduate_retreat_deadline, "field 'btnModifyGraduateRetreatDeadline' and method 'onClick'");
		target.btnModifyGraduateRetreatDeadline = finder.castView(view, com.brabeno.app.R.id.btn_modify_graduate_retreat_deadline, "field 'btnModifyGraduateRetreatDeadline'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_graduate_retreat_deadline, "field 'tvGraduateRetreatDeadline'");
		target.tvGraduateRetreatDeadline = finder.castView(view, com.brabeno.app.R.id.tv_graduate_retreat_deadline, "field 'tvGraduateRetreatDeadline'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_graduate_retreat_deadline_lay, "field 'manageConfigGraduateRetreatDeadlineLay'");
		target.manageConfigGraduateRetreatDeadlineLay = finder.castView(view, com.brabeno.app.R.id.manage_config_graduate_retreat_deadline_lay, "field 'manageConfigGraduateRetreatDeadlineLay'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_graduate_retreat_stu_apply, "field 'tvGraduateRetreatStuApply'");
		target.tvGraduateRetreatStuApply = finder.castView(view, com.brabeno.app.R.id.tv_graduate_retreat_stu_apply, "field 'tvGraduateRetreatStuApply'");
		// This switch behaves the same way as tbChargeSwitch: the checked state has already
		// changed by the time target.onClick receives the view.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tb_graduate_retreat_stu_apply_switch, "field 'tbGraduateRetreatStuApplySwitch' and method 'onClick'");
		target.tbGraduateRetreatStuApplySwitch = finder.castView(view, com.brabeno.app.R.id.tb_graduate_retreat_stu_apply_switch, "field 'tbGraduateRetreatStuApplySwitch'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_graduate_stu_apply_lay, "field 'manageConfigGraduateStuApplyLay'");
		target.manageConfigGraduateStuApplyLay = finder.castView(view, com.brabeno.app.R.id.manage_config_graduate_stu_apply_lay, "field 'manageConfigGraduateStuApplyLay'");
		// This is the last binding. Its listener, like the rest, passes p0, so onClick can tell
		// the entries apart by getId alone.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_config_graduate_things_lay, "field 'manageConfigGraduateThingsLay' and method 'onClick'");
		target.manageConfigGraduateThingsLay = finder.castView(view, com.brabeno.app.R.id.manage_config_graduate_things_lay, "field 'manageConfigGraduateThingsLay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * unbind sets to null each field that bind assigned, so the activity stops referencing its
	 * views. It does not remove the click listeners bind attached. Any activity code that reads a
	 * bound field afterwards gets null.
	 */
	@Override
	public void unbind(T target) {
		target.leftButton = null;
		target.titleTxt = null;
		target.manageConfigRoomUsed = null;
		target.manageConfigManagerType = null;
		target.manageConfigRoomResource = null;
		target.manageConfigHostel = null;
		target.manageConfigWorker = null;
		target.manageConfigResourceAuthorize = null;
		target.manageConfigBedApply = null;
		target.manageConfigBeddingFoods = null;
		target.manageConfigSelectRoom = null;
		// Display-only fields are cleared just like the clickable ones. The order mirrors bind,
		// but each assignment is independent, so any order gives the same result.
		target.manageConfigSelectRoomOnlineCount = null;
		target.manageConfigAir = null;
		target.manageConfigBedChange = null;
		target.manageConfigBedChangeSet = null;
		target.canshuPeizhiLayout = null;
		target.jichuPeizhiLayout = null;
		target.onlineBedLayout = null;
		target.onlineChangeLayout = null;
		target.manageConfigWaterEcl = null;
		target.energyMgrLayout = null;
		target.tvChargeState = null;
		target.tbChargeSwitch = null;
		target.manageConfigEnergy = null;
		target.manageConfigGraduateRetreatTitleLay = null;
		target.manageConfigGraduateRetreatNoticeLay = null;
		target.btnModifyGraduateRetreatDeadline = null;
		target.tvGraduateRetreatDeadline = null;
		target.manageConfigGraduateRetreatDeadlineLay = null;
		target.tvGraduateRetreatStuApply = null;
		target.tbGraduateRetreatStuApplySwitch = null;
		target.manageConfigGraduateStuApplyLay = null;
		target.manageConfigGraduateThingsLay = null;
	}
}
