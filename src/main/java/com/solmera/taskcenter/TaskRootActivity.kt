/*
 * Activity opened through the ARouter path /task/task_root_center that applies the status bar
 * style before setting the inflated ActivityTaskRootBinding root as its content.
 */
package com.solmera.taskcenter

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.solmera.taskcenter.databinding.ActivityTaskRootBinding
import com.ellatia.baselibrary.util.StatusBarUtils

@Route(path = "/task/task_root_center")
class TaskRootActivity : AppCompatActivity() {
    private var binding: ActivityTaskRootBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.applyStatusBarStyle(this,true)
        binding = ActivityTaskRootBinding.inflate(layoutInflater)
        setContentView(binding?.root)
    }
}
