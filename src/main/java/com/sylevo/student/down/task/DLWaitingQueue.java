/*
 * Holds READY tasks per attribute in priority queues until slots free up. offer marks tasks READY;
 * getStartingTasks polls up to each attribute's free-slot count; checkListChange purges tasks
 * whose status moved away from READY.
 */
package com.sylevo.student.down.task;

import com.sylevo.student.down.content.DownLoadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 等待状态的任务队列
 * 
 */
public class DLWaitingQueue {
	private Map<String, PriorityQueue<AbsDownLoadTask>> mWaitingListMap;

	public DLWaitingQueue() {
		mWaitingListMap = new ConcurrentHashMap<String, PriorityQueue<AbsDownLoadTask>>();
	}

	/**
	 * 添加任务
	 * @param task
	 */
	public void offer(AbsDownLoadTask task) {
		task.mInfo.mStatus = DownLoadInfo.Status.READY;
		String attribute = task.mInfo.mAttribute;
		if (mWaitingListMap.containsKey(attribute)) {
			mWaitingListMap.get(attribute).offer(task);
		} else {
			// No comparator is given, so ordering comes from AbsDownLoadTask's natural ordering
			// and poll returns the least element.
			PriorityQueue<AbsDownLoadTask> queue = new PriorityQueue<AbsDownLoadTask>();
			queue.offer(task);
			mWaitingListMap.put(attribute, queue);
		}
	}

	/**
	 * 批量添加任务
	 * @param taskList
	 */
	public void multiOffer(List<AbsDownLoadTask> taskList) {
		for (AbsDownLoadTask task : taskList) {
			offer(task);
		}
	}

	/**
	 * 获取即将启动的tasks
	 * @param spaces 空闲位map
	 * @return
	 */
	public List<AbsDownLoadTask> getStartingTasks(Map<String, Integer> spaces) {
		List<AbsDownLoadTask> list = new ArrayList<AbsDownLoadTask>();
		// Polled tasks leave this queue with status still READY; the caller must hand them to the
		// running queue. Attributes absent from spaces are skipped.
		for (Map.Entry<String, Integer> entry : spaces.entrySet()) {
			if (mWaitingListMap.containsKey(entry.getKey())) {
				PriorityQueue<AbsDownLoadTask> queue = mWaitingListMap.get(entry.getKey());
				int num = entry.getValue();
				while (num > 0 && queue.size() > 0) {
					AbsDownLoadTask task = queue.poll();
					list.add(task);
					num--;
				}
			}
		}
		return list;
	}

	/**
	 * 检查队列的状态是否改变
	 * @return 队列的状态是否改变
	 */
	public boolean checkListChange() {
		boolean changed = false;
		for (PriorityQueue<AbsDownLoadTask> queue : mWaitingListMap.values()) {
			Iterator<AbsDownLoadTask> iterator = queue.iterator();
			// PriorityQueue iteration is not in priority order, but iterator.remove keeps the heap
			// valid.
			while (iterator.hasNext()) {
				if (iterator.next().mInfo.mStatus != DownLoadInfo.Status.READY) {
					iterator.remove();
					changed = true;
				}
			}
		}
		return changed;
	}

}
