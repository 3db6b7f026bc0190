/*
 * Keeps the tasks currently running, grouped by the attribute string on each task's info, and
 * enforces a per-attribute concurrency cap. add marks a task RUNNING and starts it, while
 * addFakeTask only registers it. A scheduler can drop tasks that stopped running
 * (removeWattingkTask), pause overflow (getRedundantTasks) and ask for free slots (getFreeSpaces),
 * whose map has the shape DLWaitingQueue.getStartingTasks expects. Both maps are shared by every
 * method, and caps change only through setAttributeMaxRunningNum.
 */
package com.sylevo.student.down.task;

import com.sylevo.student.down.content.DownLoadInfo;
import com.sylevo.student.down.settings.DLSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 任务中状态的任务队列
 * 
 */
public class DLRunningQueue {
	/**
	 * A key appears once a task with that attribute is added and stays even after its list
	 * empties.
	 */
	private Map<String, List<AbsDownLoadTask>> mRunningListMap;
	/**
	 * Attributes with no entry here are never trimmed by getRedundantTasks and never reported by
	 * getFreeSpaces.
	 */
	private Map<String, Integer> mMaxRunningNumMap;
	private final static int VIDEO_MAX_DOWNLOAD_COUNT = 2;
	private final static int NOVEL_MAX_DOWNLOAD_COUNT = 2;
	private final static int V_PLUGIN_MAX_DOWNLOAD_COUNT = 1;
	private final static int PLUGIN_MAX_DOWNLOAD_COUNT = 3;
	/**
	 * 初始化
	 */
	public DLRunningQueue() {
		mRunningListMap = new ConcurrentHashMap<String, List<AbsDownLoadTask>>();
		mMaxRunningNumMap = new ConcurrentHashMap<String, Integer>();
		// The "normal" cap is read from settings once, at construction.
		mMaxRunningNumMap.put("normal", 
				DLSettings.getInstance(null).getMaxDownloadCount());
		mMaxRunningNumMap.put("video", VIDEO_MAX_DOWNLOAD_COUNT);
		mMaxRunningNumMap.put("novel", NOVEL_MAX_DOWNLOAD_COUNT);
		mMaxRunningNumMap.put("vplugin", V_PLUGIN_MAX_DOWNLOAD_COUNT);
		mMaxRunningNumMap.put("plugin_center", PLUGIN_MAX_DOWNLOAD_COUNT);
	}
	
	/**
	 * 添加任务
	 * @param task
	 */
	public void add(AbsDownLoadTask task) {
		String attribute = task.mInfo.mAttribute;
		if (mRunningListMap.containsKey(attribute)) {
			mRunningListMap.get(attribute).add(task);
		} else {
			List<AbsDownLoadTask> list = new ArrayList<AbsDownLoadTask>();
			list.add(task);
			mRunningListMap.put(attribute, list);
		}
		// Marked RUNNING before start so removeWattingkTask keeps it; add itself checks neither
		// capacity nor duplicates, so the caller must consult getFreeSpaces first.
		task.mInfo.mStatus = DownLoadInfo.Status.RUNNING;
		task.start();
	}

	/**
	 * 添加任务无真实任务
	 * @param task
	 */
	public void addFakeTask(AbsDownLoadTask task) {
		// Unlike add, skips a task already listed and never calls start, yet still marks it
		// RUNNING so it takes a slot and survives removeWattingkTask.
		String attribute = task.mInfo.mAttribute;
		if (mRunningListMap.containsKey(attribute)) {
			if (!mRunningListMap.get(attribute).contains(task)) {
				mRunningListMap.get(attribute).add(task);
			}
		} else {
			List<AbsDownLoadTask> list = new ArrayList<AbsDownLoadTask>();
			list.add(task);
			mRunningListMap.put(attribute, list);
		}
		task.mInfo.mStatus = DownLoadInfo.Status.RUNNING;
	}

	/**
	 * 批量添加任务
	 * @param taskList
	 */
	public void multiAddAll(List<AbsDownLoadTask> taskList) {
		for (AbsDownLoadTask task : taskList) {
			add(task);
		}
	}

	/**
	 * 获取指定属性的正在下载的任务数，隐式不算在内
	 * @param attribute
	 * @return
	 */
	public int getRunningNumByattribute(String attribute) {
		int num = 0;
		List<AbsDownLoadTask> tasks = mRunningListMap.get(attribute);
		if(tasks != null){
			for (AbsDownLoadTask task : tasks) {
				// Only isImplicit == 0 counts here, whereas getTotalRunningNum and getFreeSpaces
				// count every listed task, implicit ones included.
				if (task.mInfo.isImplicit == 0) {
					num++;
				}
			}
		}
		return num;
	}

	/**
	 * 获取总任务数
	 * @return
	 */
	public int getTotalRunningNum() {
		int totalNum = 0;
		for (String attribute : mRunningListMap.keySet()) {
			totalNum += mRunningListMap.get(attribute).size();
		}
		return totalNum;
	}

	/**
	 * 移除运行队列中状态不是运行中的任务
	 * @return 返回是否有任务被删除
	 */
	public boolean removeWattingkTask() {
		boolean removed = false;
		for (List<AbsDownLoadTask> list : mRunningListMap.values()) {
			// Any status other than RUNNING is dropped; iterator.remove keeps the loop from
			// failing on removal mid-iteration.
			Iterator<AbsDownLoadTask> iterator = list.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().mInfo.mStatus != DownLoadInfo.Status.RUNNING) {
					iterator.remove();
					removed = true;
				}
			}
		}
		return removed;
	}

	/**
	 * 返回正在运行中任务队列中超出最大并发数的任务，这些任务被暂停并置为就绪状态
	 * @return 用户返回多余的任务列表。
	 */
	public List<AbsDownLoadTask> getRedundantTasks() {
		List<AbsDownLoadTask> list = new ArrayList<AbsDownLoadTask>();
		for (String key : mRunningListMap.keySet()) {
			if (!mMaxRunningNumMap.containsKey(key)) {
				continue;
			}
			int max = mMaxRunningNumMap.get(key);
			List<AbsDownLoadTask> tasks = mRunningListMap.get(key);
			// Trims from the list's end, newest first, until size equals the cap: with cap 2 and
			// four tasks, the fourth then the third are paused, set READY and returned in that
			// order.
			while (tasks.size() > max) {
				AbsDownLoadTask task = tasks.get(tasks.size() - 1);
				task.pause();
				task.mInfo.mStatus = DownLoadInfo.Status.READY;
				tasks.remove(task);
				list.add(task);
			}
		}
		return list;
	}

	/**
	 * 获取每一类任务运行中队列的空位数，每个属性如果运行任务小于最大任务数，则包含在返回map中
	 * @return 每一类任务运行中队列的空位数，每个属性如果运行任务小于最大任务数，则包含在返回map中
	 */
	public Map<String, Integer> getFreeSpaces() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		// Walks the caps, not the running lists, so an attribute with no tasks yet gets its full
		// cap: cap 3 with one task yields 2, cap 2 with two tasks is omitted.
		for (String attribute : mMaxRunningNumMap.keySet()) {
			int max = mMaxRunningNumMap.get(attribute);
			if (!mRunningListMap.containsKey(attribute)) {
				map.put(attribute, max);
			} else {
				List<AbsDownLoadTask> tasks = mRunningListMap.get(attribute);
				if (tasks.size() < max) {
					map.put(attribute, max - tasks.size());
				}
			}
		}
		return map;
	}

	/**
	 * 设置每类task运行中的最大数
	 * @param attribute
	 * @param max
	 */
	public void setAttributeMaxRunningNum(String attribute, int max) {
		// Overwrites any earlier cap and takes effect on the next getRedundantTasks or
		// getFreeSpaces call.
		mMaxRunningNumMap.put(attribute, max);
	}

	public DownLoadInfo getRunningTaskInfoByAttribute(String attribute){
		if (mRunningListMap.containsKey(attribute)) {
			List<AbsDownLoadTask> tasks = mRunningListMap.get(attribute);
			if( null == tasks || tasks.size() <= 0 )
				return null;
			// Returns the first info in list order that is not implicit, is RUNNING and has a type
			// other than "type_download"; null when none matches.
			for (AbsDownLoadTask task : tasks) {
				if (task.mInfo.isImplicit != 1 && task.mInfo.mStatus == DownLoadInfo.Status.RUNNING
						&& !task.mInfo.mType.equals("type_download")) 
					return task.mInfo;
			}
		}
		return null;
	}
	
}
