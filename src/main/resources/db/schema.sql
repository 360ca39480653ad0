-- Tables of the contact display service (MariaDB). Status columns: 1 valid, 2 paused, 0 deleted.
CREATE TABLE IF NOT EXISTS user_info (
  user_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  user_login_name VARCHAR(64) NOT NULL UNIQUE,
  user_name VARCHAR(64),
  user_mobile VARCHAR(32),
  pass_word VARCHAR(64),
  status INT NOT NULL DEFAULT 1
);

CREATE TABLE IF NOT EXISTS app_info (
  app_rec_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  app_id VARCHAR(64) NOT NULL,
  app_name VARCHAR(128),
  app_type CHAR(1),
  status INT NOT NULL DEFAULT 1
);

CREATE TABLE IF NOT EXISTS app_version_info (
  app_version_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  app_rec_id BIGINT NOT NULL,
  version_name VARCHAR(64) NOT NULL,
  version_code VARCHAR(64),
  dsym_url VARCHAR(512),
  dsym_time DATETIME,
  version_status INT NOT NULL DEFAULT 1,
  status INT NOT NULL DEFAULT 1
);

CREATE TABLE IF NOT EXISTS crash_info (
  crsh_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  app_rec_id BIGINT NOT NULL,
  crsh_name VARCHAR(512),
  crsh_stack_msg TEXT,
  crsh_stack_real_msg TEXT,
  crash_message VARCHAR(512),
  crash_info_aggs VARCHAR(512),
  crsh_status INT NOT NULL DEFAULT 1,
  deal_user_id BIGINT,
  deal_user_name VARCHAR(64),
  deal_time DATETIME,
  deal_scheme VARCHAR(512),
  deal_remark VARCHAR(512),
  crsh_first_time DATETIME,
  crsh_first_version_id BIGINT,
  crsh_last_version_id BIGINT
);

-- One row per occurrence of a crash on a device.
CREATE TABLE IF NOT EXISTS crash_device_info (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  crsh_id BIGINT NOT NULL,
  app_version_id BIGINT,
  device_id VARCHAR(64),
  dev_name VARCHAR(64),
  dev_brand VARCHAR(64),
  dev_model VARCHAR(64),
  crsh_time DATETIME
);

CREATE TABLE IF NOT EXISTS anr_info (
  anr_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  app_rec_id BIGINT NOT NULL,
  anr_name VARCHAR(512),
  anr_stack_msg TEXT,
  anr_stack_real_msg TEXT,
  anr_message VARCHAR(512),
  anr_info_aggs VARCHAR(512),
  anr_status INT NOT NULL DEFAULT 1,
  deal_user_id BIGINT,
  deal_user_name VARCHAR(64),
  deal_time DATETIME,
  deal_scheme VARCHAR(512),
  deal_remark VARCHAR(512),
  anr_first_time DATETIME,
  anr_first_version_id BIGINT,
  anr_last_version_id BIGINT
);

-- One row per occurrence of an ANR on a device.
CREATE TABLE IF NOT EXISTS anr_device_info (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  anr_id BIGINT NOT NULL,
  app_version_id BIGINT,
  device_id VARCHAR(64),
  dev_name VARCHAR(64),
  dev_brand VARCHAR(64),
  dev_model VARCHAR(64),
  anr_time DATETIME
);

-- One row per app launch.
CREATE TABLE IF NOT EXISTS app_start_info (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  app_rec_id BIGINT NOT NULL,
  app_version_id BIGINT,
  device_id VARCHAR(64),
  start_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_rule_type (
  rule_type_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  rule_type_name VARCHAR(128),
  crontab_bean_id VARCHAR(128),
  param_unit_type INT,
  default_search_range INT,
  exception_type INT,
  push_template_id VARCHAR(64),
  push_template_content VARCHAR(512),
  rule_type_remark VARCHAR(512),
  default_max_send_times INT,
  default_reset_time BIGINT,
  status INT NOT NULL DEFAULT 1
);

CREATE TABLE IF NOT EXISTS alarm_rule_inst (
  inst_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  app_rec_id BIGINT,
  app_version_id BIGINT,
  receive_user_ids VARCHAR(512),
  receive_type VARCHAR(8),
  create_user_id BIGINT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  status INT NOT NULL DEFAULT 1
);

CREATE TABLE IF NOT EXISTS alarm_rule_rela (
  rela_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  inst_id BIGINT NOT NULL,
  rule_type_id BIGINT NOT NULL,
  search_range INT,
  parameters VARCHAR(64),
  max_send_times INT,
  reset_time BIGINT,
  send_count INT NOT NULL DEFAULT 0,
  last_send_time DATETIME
);

CREATE TABLE IF NOT EXISTS alarm_log (
  log_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  inst_id BIGINT,
  rela_id BIGINT,
  rule_type_id BIGINT,
  search_range INT,
  parameters VARCHAR(64),
  alarm_time DATETIME,
  alarm_value VARCHAR(64),
  receive_user_ids VARCHAR(512),
  push_template_id VARCHAR(64),
  push_template_content VARCHAR(512),
  push_succ_count INT,
  push_resp_content VARCHAR(512),
  replay_times VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS timer_task (
  job_id BIGINT AUTO_INCREMENT PRIMARY KEY,
  job_name VARCHAR(128) NOT NULL,
  job_desc VARCHAR(512),
  job_bean VARCHAR(128),
  job_method VARCHAR(128),
  job_cron VARCHAR(64),
  job_param VARCHAR(1024)
);
