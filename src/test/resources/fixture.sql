-- Rows the tests start from; the tables are emptied first.
INSERT INTO user_info (user_id, user_login_name, user_name, user_mobile, pass_word) VALUES
  (1, 'admin', 'Admin', '13900000000', MD5('admin123')),
  (2, 'lisi', 'Li_Si%', NULL, MD5('lisi123')),
  (3, 'liaosi', 'LiaoSi', '13700000000', MD5('liaosi123'));
INSERT INTO app_info (app_rec_id, app_id, app_name, app_type) VALUES
  (1, 'com.example.demo', 'Demo', 'A'), (2, 'com.example.paged', 'Paged', 'A'), (3, 'com.example.untyped', 'Untyped', NULL);
INSERT INTO app_version_info (app_version_id, app_rec_id, version_name, dsym_url, dsym_time) VALUES
  (1, 1, '1.0.0', NULL, NULL), (2, 1, '1.10.0', '/home/dsym/mapping-1.10.0.txt', '2026-01-01 00:00:00'), (3, 1, '1.9.0', NULL, NULL),
  (4, 3, '3.0.0', '/home/dsym/mapping-1.10.0.txt', '2026-01-01 00:00:00');
INSERT INTO crash_info (crsh_id, app_rec_id, crsh_name, crsh_stack_msg, crash_info_aggs, crsh_first_time, crsh_first_version_id, crsh_last_version_id) VALUES
  (1, 1, 'java.lang.NullPointerException', 'java.lang.NullPointerException\n\tat a.a.b(SourceFile:10)', 'npe-main', '2026-01-05 10:21:00', 2, 2),
  (2, 1, 'java.lang.IllegalStateException', 'java.lang.IllegalStateException\n\tat a.a.c(SourceFile:20)', 'ise-main', '2026-01-05 10:30:00', 1, 1);
INSERT INTO crash_info (app_rec_id, crsh_name, crash_info_aggs, crsh_first_version_id)
  SELECT 2, CONCAT('PagedCrash', seq), CONCAT('paged-', seq), NULL FROM seq_1_to_12;
INSERT INTO crash_device_info (crsh_id, app_version_id, device_id, dev_name, dev_brand, dev_model, crsh_time) VALUES
  (1, 1, 'dev-2', 'Mate', 'Huawei', 'Mate 60', '2026-01-05 10:21:00'),
  (1, 2, 'dev-3', 'Pixel', 'Google', 'Pixel 7', '2026-01-05 11:12:00'),
  (1, 2, 'dev-3', 'Pixel', 'Google', 'Pixel 7', '2026-01-05 11:50:00'),
  (1, 3, 'dev-4', 'Pixel', 'Google', 'Pixel 8', '2026-01-05 12:20:00');
INSERT INTO anr_info (anr_id, app_rec_id, anr_name, anr_stack_msg, anr_info_aggs, anr_first_time, anr_first_version_id) VALUES
  (1, 1, 'Input dispatching timed out', '"main" prio=5 tid=1 Blocked\n  a.a.b(SourceFile:10)', 'anr-input', '2026-01-05 11:40:00', 2);
INSERT INTO anr_device_info (anr_id, app_version_id, device_id, dev_model, anr_time) VALUES
  (1, 1, 'dev-1', 'Pixel 6', '2026-01-05 11:40:00'), (1, 2, 'dev-4', 'Pixel 8', '2026-01-05 12:30:00');
INSERT INTO alarm_rule_type (rule_type_id, rule_type_name, crontab_bean_id, default_search_range, exception_type, default_max_send_times, default_reset_time) VALUES
  (1, 'Crash count', 'crashCountJob', 60, 1, 3, 3600), (2, 'ANR count', 'anrCountJob', 30, 2, 5, 1800);
INSERT INTO alarm_log (log_id, rule_type_id, parameters, alarm_time, alarm_value, push_succ_count) VALUES
  (1, 1, '5', '2026-01-05 10:00:00', '7', 1), (2, 2, '3', '2026-01-05 11:00:00', '4', 1);
INSERT INTO timer_task (job_id, job_name, job_cron, job_param) VALUES
  (1, 'appContactTask', '0 */5 * * * ?', '{"queryLimit":100}'), (2, 'cleanTask', '0 0 * * * ?', NULL);
