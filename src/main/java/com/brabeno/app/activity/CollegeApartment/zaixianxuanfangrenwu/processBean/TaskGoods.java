package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean;

import java.io.Serializable;

public class TaskGoods implements Serializable {
}
